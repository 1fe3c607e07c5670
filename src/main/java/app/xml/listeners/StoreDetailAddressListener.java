package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.address. Blank text is ignored.
 */
public class StoreDetailAddressListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreDetailAddressListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.address = body.trim();
        }
    }
}
