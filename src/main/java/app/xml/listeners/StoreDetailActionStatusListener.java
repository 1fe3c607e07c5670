package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into countryData.rank. Blank text is
 * ignored.
 */
public class StoreDetailActionStatusListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreDetailActionStatusListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.rank = Integer.parseInt(body.trim());
        }
    }
}
