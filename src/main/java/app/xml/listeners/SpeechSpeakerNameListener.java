package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into campaignData.name. Blank text is ignored.
 */
public class SpeechSpeakerNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SpeechSpeakerNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.campaignData.name = body.trim();
        }
    }
}
