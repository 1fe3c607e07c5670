package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into eventData.address. Blank text is ignored.
 */
public class ContactListAddressListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactListAddressListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.eventData.address = body.trim();
        }
    }
}
