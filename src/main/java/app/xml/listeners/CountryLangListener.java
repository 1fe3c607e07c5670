package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into trackData.lang. Blank text is ignored.
 */
public class CountryLangListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CountryLangListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.trackData.lang = body.trim();
        }
    }
}
