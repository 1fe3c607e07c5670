package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.interests. Blank text is ignored.
 */
public class ContactInterestListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactInterestListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.interests = body.trim();
        }
    }
}
