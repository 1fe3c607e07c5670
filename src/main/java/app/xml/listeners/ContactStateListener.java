package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.state. Blank text is ignored.
 */
public class ContactStateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactStateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.state = body.trim();
        }
    }
}
