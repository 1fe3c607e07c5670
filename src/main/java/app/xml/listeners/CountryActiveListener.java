package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into trackData.enabled. Blank text is ignored.
 */
public class CountryActiveListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CountryActiveListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.trackData.enabled = body.trim().equalsIgnoreCase("1");
        }
    }
}
