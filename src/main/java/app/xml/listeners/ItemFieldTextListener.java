/*
 * Stores the trimmed element text as the note of countryData.secondary, next to the name, label
 * and description the other item listeners set.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemFieldTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ItemFieldTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires countryData and its secondary. Blank text leaves note unchanged.
        state.countryData.secondary.note = body.trim();
    }
}
