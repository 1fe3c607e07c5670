package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.name. Blank text is ignored.
 */
public class ServerCardTitleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServerCardTitleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.name = body.trim();
        }
    }
}
