/*
 * End-text callback for DECREASE_BALANCE under SERVICE_AVAILABLE. It stores the trimmed text and
 * ignores null or blank text.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class DecreaseBalanceListener implements EndTextElementListener {
    public final GiftCardClient response;

    public DecreaseBalanceListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.decreaseBalance = body.trim();
    }
}
