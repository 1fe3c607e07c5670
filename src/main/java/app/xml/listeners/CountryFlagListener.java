package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.ContactResult;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into the ContactResult given at
 * construction, as countryFlag. Blank text is ignored.
 */
public class CountryFlagListener implements EndTextElementListener {
    public final ContactResult target;

    public CountryFlagListener(ResponseParser owner, ContactResult target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            target.countryFlag = body.trim().replaceAll("&amp;", "&");
        }
    }
}
