package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.rightLabel.text. Blank text is ignored.
 */
public class EndDateRenameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public EndDateRenameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.rightLabel.text = body.trim();
        }
    }
}
