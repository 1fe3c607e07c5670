package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into passageData.url. Blank text is ignored.
 */
public class CardSupportUrlListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CardSupportUrlListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageData.url = body.trim().replaceAll("&amp;", "&");
        }
    }
}
