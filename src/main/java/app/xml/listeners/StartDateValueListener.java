package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.leftLabel.key. Blank text is ignored.
 */
public class StartDateValueListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StartDateValueListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.leftLabel.key = body.trim();
        }
    }
}
