package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.email. Blank text is ignored.
 */
public class ContactEmailListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactEmailListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.email = body.trim();
        }
    }
}
