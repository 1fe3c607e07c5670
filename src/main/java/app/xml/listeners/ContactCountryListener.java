package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.country. Blank text is ignored.
 */
public class ContactCountryListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactCountryListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.country = body.trim();
        }
    }
}
