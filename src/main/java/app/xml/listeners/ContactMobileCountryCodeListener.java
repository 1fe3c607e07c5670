package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.countryCode. Blank text is ignored.
 */
public class ContactMobileCountryCodeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactMobileCountryCodeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.countryCode = body.trim();
        }
    }
}
