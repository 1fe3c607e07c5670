package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into storeData.trackNumber. Blank
 * text is ignored.
 */
public class TrackNumberListener implements EndTextElementListener {
    public final ResponseParser owner;

    public TrackNumberListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.storeData.trackNumber = Integer.parseInt(body.trim());
        }
    }
}
