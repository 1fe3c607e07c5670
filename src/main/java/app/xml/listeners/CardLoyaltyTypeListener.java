package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageData.imageUrl. Blank text is ignored.
 */
public class CardLoyaltyTypeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CardLoyaltyTypeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageData.imageUrl = body.trim();
        }
    }
}
