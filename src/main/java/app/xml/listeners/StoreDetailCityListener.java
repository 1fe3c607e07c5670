package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.subtitle. Blank text is ignored.
 */
public class StoreDetailCityListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreDetailCityListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.subtitle = body.trim();
        }
    }
}
