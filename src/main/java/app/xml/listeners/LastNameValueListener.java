package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.bodyLabel.key. Blank text is ignored.
 */
public class LastNameValueListener implements EndTextElementListener {
    public final ResponseParser owner;

    public LastNameValueListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.bodyLabel.key = body.trim();
        }
    }
}
