package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into locationData.value. Blank text is ignored.
 */
public class KeyValueValueListener implements EndTextElementListener {
    public final ResponseParser owner;

    public KeyValueValueListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.locationData.value = body.trim();
        }
    }
}
