package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ConfigEntryTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ConfigEntryTextListener(final ResponseParser owner) {
        this.owner = owner;
    }
    @Override
    public void end(String body) {
        if(body== null || body.trim().length() <= 0)return;
            // Writes to the record created by ConfigStartListener. Blank text leaves summary
            // unchanged.
            this.owner.countryData.primary.summary = body.trim();
    }
}
