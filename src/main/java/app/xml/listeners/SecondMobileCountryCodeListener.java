package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.isoCountryCode1. Blank text is ignored.
 */
public class SecondMobileCountryCodeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SecondMobileCountryCodeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.isoCountryCode1 = body.trim();
        }
    }
}
