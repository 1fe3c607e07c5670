package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.imageUrl. Blank text is ignored.
 */
public class ServerCardTypeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServerCardTypeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.imageUrl = body.trim();
        }
    }
}
