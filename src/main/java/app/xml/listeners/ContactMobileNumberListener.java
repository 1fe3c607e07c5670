package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.mobileNumber. Blank text is ignored.
 */
public class ContactMobileNumberListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactMobileNumberListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.mobileNumber = body.trim();
        }
    }
}
