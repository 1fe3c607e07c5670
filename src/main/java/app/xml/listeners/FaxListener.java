package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.fax. Blank text is ignored.
 */
public class FaxListener implements EndTextElementListener {
    public final ResponseParser owner;

    public FaxListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.fax = body.trim();
        }
    }
}
