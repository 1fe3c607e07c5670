package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into adsData.note. Blank text is ignored.
 */
public class SpeakerDescriptionListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SpeakerDescriptionListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.adsData.note = body.trim();
        }
    }
}
