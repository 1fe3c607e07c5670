package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into countryData.start. Blank text is
 * ignored.
 */
public class HasSubStoresListener implements EndTextElementListener {
    public final ResponseParser owner;

    public HasSubStoresListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.start = Integer.parseInt(body.trim());
        }
    }
}
