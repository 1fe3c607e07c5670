package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.locale. Blank text is ignored.
 */
public class LocationLongitudeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public LocationLongitudeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.locale = body.trim();
        }
    }
}
