package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into homeData.cardNumber. Blank text is ignored.
 */
public class LoyaltyCardIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public LoyaltyCardIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.homeData.cardNumber = body.trim();
        }
    }
}
