package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Copies trimmed element text into the field reached through countryData.details() on the shared
 * parser. It returns early on null or whitespace-only text.
 */
public class ConfigFlagTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ConfigFlagTextListener(final ResponseParser owner) {
        this.owner = owner;
    }
    @Override
    public void end(String body) {
        if(body== null || body.trim().length() <= 0)return;
            // Only non-blank text sets the Saturday opening hours.
            this.owner.countryData.details().saturday = body.trim();
    }
}
