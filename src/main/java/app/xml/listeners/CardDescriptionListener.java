package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into passageData.subtitle. Blank text is
 * ignored.
 */
public class CardDescriptionListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CardDescriptionListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageData.subtitle = body.trim().replaceAll("&amp;", "&");
        }
    }
}
