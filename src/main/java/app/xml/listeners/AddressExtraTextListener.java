/*
 * Stores the trimmed element text as state.eventData.email. Null or blank text keeps the earlier
 * value, and eventData must already be set.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AddressExtraTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public AddressExtraTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        state.eventData.email = body.trim();
    }
}
