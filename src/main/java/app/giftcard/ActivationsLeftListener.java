/*
 * End-text callback for ACTIVATIONS_LEFT. It stores the trimmed text in the client's current
 * GiftCardInfo and ignores null or blank text.
 */
package app.giftcard;

import android.sax.EndTextElementListener;

public class ActivationsLeftListener implements EndTextElementListener {
    public final GiftCardClient response;

    public ActivationsLeftListener(GiftCardClient giftCardClient) {
        this.response = giftCardClient;
    }

    @Override
    public void end(String body) {
        if ((body != null)&&(body.trim().length() > 0))
            response.response.activationsLeft = body.trim();
    }
}
