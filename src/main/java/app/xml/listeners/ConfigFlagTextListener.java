package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ConfigFlagTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ConfigFlagTextListener(final ResponseParser owner) {
        this.owner = owner;
    }
    @Override
    public void end(String body) {
        if(body== null || body.trim().length() <= 0)return;
            // flagValue is kept as a string. Non-blank text also marks the country data as
            // modified.
            this.owner.serviceManagerCountryData.getConfig().flagValue = body.trim();
            this.owner.serviceManagerCountryData.modified = true;
    }
}
