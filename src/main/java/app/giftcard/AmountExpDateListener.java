/*
 * End-text callback for AMOUNT_EXP_DATE. It stores the trimmed text in the client's current
 * GiftCardInfo and ignores null or blank text.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class AmountExpDateListener implements EndTextElementListener {
    public final GiftCardClient response;

    public AmountExpDateListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.amountExpDate = body.trim();
    }
}
