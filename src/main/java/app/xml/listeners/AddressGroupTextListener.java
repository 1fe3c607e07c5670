/*
 * Stores the trimmed element text as state.eventData.mobileCountryCode. Null or blank text keeps
 * the earlier value, and eventData must already be set.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AddressGroupTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public AddressGroupTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        state.eventData.mobileCountryCode = body.trim();
    }
}
