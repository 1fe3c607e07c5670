package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Copies trimmed element text into the thursday field of countryData.details() on the shared
 * parser; null or blank text returns before details() is called.
 */
public class ConfigOtherTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ConfigOtherTextListener(final ResponseParser owner) {
        this.owner = owner;
    }
    @Override
    public void end(String body) {
        // Non-blank text sets the Thursday opening hours.
        if(body == null || body.trim().length() <= 0)return;
            this.owner.countryData.details().thursday = body.trim();
    }

}
