package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.targetIds. Blank text is ignored.
 */
public class ServerCardStoreCategoryListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServerCardStoreCategoryListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.targetIds = body.trim();
        }
    }
}
