/*
 * Parses ERRORCODE text as an int. Non-numeric text throws NumberFormatException, which
 * parseResponse turns into SERVER_BAD_RESPONSE.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class ErrorCodeListener implements EndTextElementListener {
    public final GiftCardClient response;

    public ErrorCodeListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.errorCode = Integer.parseInt(body.trim());
    }
}
