/*
 * End-text callback for AMOUNT_AVAILABLE. It stores the trimmed text as availableAmount and
 * ignores null or blank text.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class AmountAvailableListener implements EndTextElementListener {
    public final GiftCardClient response;

    public AmountAvailableListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.availableAmount = body.trim();
    }
}
