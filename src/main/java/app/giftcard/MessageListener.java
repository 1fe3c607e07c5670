/*
 * End-text callback for MESSAGE. It stores the trimmed text as errorMessage in the current
 * GiftCardInfo and ignores null or blank text.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class MessageListener implements EndTextElementListener {
    public final GiftCardClient response;

    public MessageListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.errorMessage = body.trim();
    }
}
