package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.mapAddress. Blank text is ignored.
 */
public class LocationAddressListener implements EndTextElementListener {
    public final ResponseParser owner;

    public LocationAddressListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.mapAddress = body.trim();
        }
    }
}
