/*
 * Stores the trimmed element text as state.countryData.alias. Null or blank text keeps the earlier
 * value, and countryData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemSortTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public ItemSortTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        state.countryData.alias = body.trim();
    }
}
