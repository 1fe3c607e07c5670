/*
 * Puts the trimmed, non-blank text into campaignData.subtitle on the shared parser; null or
 * whitespace-only text leaves the subtitle unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SubtitleTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SubtitleTextListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.campaignData.subtitle = body.trim();
    }
}
