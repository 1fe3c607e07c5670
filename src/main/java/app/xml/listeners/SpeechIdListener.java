package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into campaignData.id. Blank text is
 * ignored.
 */
public class SpeechIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SpeechIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.campaignData.id = Integer.parseInt(body.trim());
        }
    }
}
