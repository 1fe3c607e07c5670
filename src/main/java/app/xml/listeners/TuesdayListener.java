package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.details.tuesday. Blank text is ignored.
 */
public class TuesdayListener implements EndTextElementListener {
    public final ResponseParser owner;

    public TuesdayListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.details.tuesday = body.trim();
        }
    }
}
