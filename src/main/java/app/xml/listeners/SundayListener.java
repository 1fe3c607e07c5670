package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.details.sunday. Blank text is ignored.
 */
public class SundayListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SundayListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.details.sunday = body.trim();
        }
    }
}
