package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into locationData.name. Blank text is ignored.
 */
public class KeyValueKeyListener implements EndTextElementListener {
    public final ResponseParser owner;

    public KeyValueKeyListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.locationData.name = body.trim();
        }
    }
}
