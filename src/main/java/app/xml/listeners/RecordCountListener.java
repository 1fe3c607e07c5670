/*
 * Parses trimmed text into settingsData.count on the shared parser. Blank text is skipped, but
 * non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordCountListener implements EndTextElementListener {
    public final ResponseParser owner;

    public RecordCountListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.settingsData.count = Integer.parseInt(body.trim());
    }
}
