package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into adsData.code. Blank text is
 * ignored.
 */
public class SpeakerIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SpeakerIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.adsData.code = Integer.parseInt(body.trim());
        }
    }
}
