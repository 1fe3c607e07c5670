package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.quaternary.summary. Blank text is ignored.
 */
public class EmergencyPerson2Listener implements EndTextElementListener {
    public final ResponseParser owner;

    public EmergencyPerson2Listener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.quaternary.summary = body.trim();
        }
    }
}
