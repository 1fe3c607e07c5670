package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into companyData.imageUrl. Blank text is
 * ignored.
 */
public class ContactImageListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactImageListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.imageUrl = body.trim().replaceAll("&amp;", "&");
        }
    }
}
