package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.bottomLabel.key. Blank text is ignored.
 */
public class BarCodeValueListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BarCodeValueListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.bottomLabel.key = body.trim();
        }
    }
}
