/*
 * Writes trimmed non-blank text to settingsData.label, so settingsData must already hold the
 * GiftCardInfo created by RecordStartListener.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordLabelTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public RecordLabelTextListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.settingsData.label = body.trim();
    }
}
