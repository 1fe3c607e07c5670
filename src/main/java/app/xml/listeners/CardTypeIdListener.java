package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into homeData.summary. Blank text is ignored.
 */
public class CardTypeIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CardTypeIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.homeData.summary = body.trim();
        }
    }
}
