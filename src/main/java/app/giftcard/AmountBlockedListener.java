/*
 * End-text callback for AMOUNT_BLOCKED. It stores the trimmed text in the client's current
 * GiftCardInfo and ignores null or blank text.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class AmountBlockedListener implements EndTextElementListener {
    public final GiftCardClient response;

    public AmountBlockedListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.amountBlocked = body.trim();
    }
}
