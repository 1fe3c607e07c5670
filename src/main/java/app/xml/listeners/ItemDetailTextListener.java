/*
 * Stores the trimmed element text as the name of countryData.secondary, the nested object whose
 * label, note and description the other item text listeners fill.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemDetailTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ItemDetailTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires countryData and its secondary. Blank text leaves name unchanged.
        state.countryData.secondary.name = body.trim();
    }
}
