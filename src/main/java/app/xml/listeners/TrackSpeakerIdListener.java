package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into storeData.speakerId. Blank text
 * is ignored.
 */
public class TrackSpeakerIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public TrackSpeakerIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.storeData.speakerId = Integer.parseInt(body.trim());
        }
    }
}
