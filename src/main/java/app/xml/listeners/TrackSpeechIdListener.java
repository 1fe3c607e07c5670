package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into storeData.speechId. Blank text
 * is ignored.
 */
public class TrackSpeechIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public TrackSpeechIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.storeData.speechId = Integer.parseInt(body.trim());
        }
    }
}
