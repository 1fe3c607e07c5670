package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.zip. Blank text is ignored.
 */
public class ContactZipListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactZipListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.zip = body.trim();
        }
    }
}
