package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into eventData.zip. Blank text is ignored.
 */
public class ContactListZipListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactListZipListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.eventData.zip = body.trim();
        }
    }
}
