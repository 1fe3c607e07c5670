/*
 * Stores the trimmed element text as the description of countryData.secondary. That nested object
 * must exist before this element's text ends.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemSubTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ItemSubTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires countryData and its secondary. Blank text leaves description unchanged.
        state.countryData.secondary.description = body.trim();
    }
}
