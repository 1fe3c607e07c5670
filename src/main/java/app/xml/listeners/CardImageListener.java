package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into passageData.text. Blank text is
 * ignored.
 */
public class CardImageListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CardImageListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageData.text = body.trim().replaceAll("&amp;", "&");
        }
    }
}
