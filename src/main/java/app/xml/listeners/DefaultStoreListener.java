package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into countryData.mode. Blank text is
 * ignored.
 */
public class DefaultStoreListener implements EndTextElementListener {
    public final ResponseParser owner;

    public DefaultStoreListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.mode = Integer.parseInt(body.trim());
        }
    }
}
