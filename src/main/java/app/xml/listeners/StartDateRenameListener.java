package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.leftLabel.text. Blank text is ignored.
 */
public class StartDateRenameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StartDateRenameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.leftLabel.text = body.trim();
        }
    }
}
