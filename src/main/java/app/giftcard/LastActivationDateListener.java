/*
 * End-text callback for LAST_DATE_FOR_ACTIVATION. It stores the trimmed text as lastActivationDate
 * and ignores null or blank text.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class LastActivationDateListener implements EndTextElementListener {
    public final GiftCardClient response;

    public LastActivationDateListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.lastActivationDate = body.trim();
    }
}
