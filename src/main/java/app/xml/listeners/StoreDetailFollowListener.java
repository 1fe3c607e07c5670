package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into countryData.level. Blank text is
 * ignored.
 */
public class StoreDetailFollowListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreDetailFollowListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.level = Integer.parseInt(body.trim());
        }
    }
}
