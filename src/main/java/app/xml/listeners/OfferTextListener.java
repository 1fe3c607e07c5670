/*
 * Stores the trimmed element text as state.settingsData.text. Null or blank text keeps the earlier
 * value, and settingsData must already be set.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class OfferTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public OfferTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        state.settingsData.text = body.trim();
    }
}
