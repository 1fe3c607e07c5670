package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into eventData.firstName. Blank text is ignored.
 */
public class ContactFirstNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactFirstNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.eventData.firstName = body.trim();
        }
    }
}
