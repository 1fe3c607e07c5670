package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageData.extra. Blank text is ignored.
 */
public class CardSupportNumberListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CardSupportNumberListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageData.extra = body.trim();
        }
    }
}
