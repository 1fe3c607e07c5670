package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into adsData.label. Blank text is ignored.
 */
public class SpeakerNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SpeakerNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.adsData.label = body.trim();
        }
    }
}
