package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageData.name. Blank text is ignored.
 */
public class CardTitleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CardTitleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageData.name = body.trim();
        }
    }
}
