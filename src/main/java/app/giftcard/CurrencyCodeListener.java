/*
 * End-text callback for CURRENCYCODE. It stores the trimmed text in the client's current
 * GiftCardInfo and ignores null or blank text.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class CurrencyCodeListener implements EndTextElementListener {
    public final GiftCardClient response;

    public CurrencyCodeListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.currencyCode = body.trim();
    }
}
