package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into eventData.state. Blank text is ignored.
 */
public class ContactListStateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactListStateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.eventData.state = body.trim();
        }
    }
}
