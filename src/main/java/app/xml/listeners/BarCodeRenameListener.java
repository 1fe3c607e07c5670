package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.bottomLabel.text. Blank text is ignored.
 */
public class BarCodeRenameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BarCodeRenameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.bottomLabel.text = body.trim();
        }
    }
}
