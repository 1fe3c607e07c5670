package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.tertiary.label. Blank text is ignored.
 */
public class EmergencyCountryCode1Listener implements EndTextElementListener {
    public final ResponseParser owner;

    public EmergencyCountryCode1Listener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.tertiary.label = body.trim();
        }
    }
}
