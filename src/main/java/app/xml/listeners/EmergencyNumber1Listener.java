package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.tertiary.note. Blank text is ignored.
 */
public class EmergencyNumber1Listener implements EndTextElementListener {
    public final ResponseParser owner;

    public EmergencyNumber1Listener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.tertiary.note = body.trim();
        }
    }
}
