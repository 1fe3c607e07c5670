package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ConfigOtherTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ConfigOtherTextListener(final ResponseParser owner) {
        this.owner = owner;
    }
    @Override
    public void end(String body) {
        // Non-blank text sets otherValue on the config and marks the country data as modified.
        if(body == null || body.trim().length() <= 0)return;
            this.owner.serviceManagerCountryData.getConfig().otherValue = body.trim();
            this.owner.serviceManagerCountryData.modified = true;
    }

}
