package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into eventData.lastName. Blank text is ignored.
 */
public class ContactLastNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactLastNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.eventData.lastName = body.trim();
        }
    }
}
