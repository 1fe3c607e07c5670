package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageData.targetIds. Blank text is ignored.
 */
public class CardStoreCategoryListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CardStoreCategoryListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageData.targetIds = body.trim();
        }
    }
}
