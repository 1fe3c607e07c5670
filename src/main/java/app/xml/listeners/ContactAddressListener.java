package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.address. Blank text is ignored.
 */
public class ContactAddressListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactAddressListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.address = body.trim();
        }
    }
}
