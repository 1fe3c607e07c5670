/*
 * Stores the element's trimmed text in settingsData.text on the shared parser; null or
 * whitespace-only text leaves it unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public RecordTextListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.settingsData.text = body.trim();
    }
}
