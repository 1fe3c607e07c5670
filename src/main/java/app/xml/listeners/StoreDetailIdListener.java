package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into countryData.key. Blank text is
 * ignored.
 */
public class StoreDetailIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreDetailIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.key = Integer.parseInt(body.trim());
        }
    }
}
