package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.version. Blank text is ignored.
 */
public class LocationLatitudeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public LocationLatitudeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.version = body.trim();
        }
    }
}
