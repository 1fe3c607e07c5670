package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into trackData.key. Blank text is ignored.
 */
public class IsoCountryCodeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public IsoCountryCodeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.trackData.key = body.trim();
        }
    }
}
