/*
 * End-text callback for MAX_ACTIVATION_AMOUNT. It stores the trimmed text as maxActivationAmount
 * and ignores null or blank text.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class MaxActivationAmountListener implements EndTextElementListener {
    public final GiftCardClient response;

    public MaxActivationAmountListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.maxActivationAmount = body.trim();
    }
}
