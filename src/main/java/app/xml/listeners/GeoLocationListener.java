package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.source. Blank text is ignored.
 */
public class GeoLocationListener implements EndTextElementListener {
    public final ResponseParser owner;

    public GeoLocationListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.source = body.trim();
        }
    }
}
