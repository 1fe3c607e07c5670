package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into passageDataAlt.subtitle. Blank text is
 * ignored.
 */
public class ServerCardDescriptionListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServerCardDescriptionListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.subtitle = body.trim().replaceAll("&amp;", "&");
        }
    }
}
