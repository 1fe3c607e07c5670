/*
 * Writes the element's trimmed text to the field reached through countryData.details() on the
 * shared parser, and skips null or blank text.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ConfigValueTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ConfigValueTextListener(final ResponseParser owner) {
        this.owner = owner;
    }
    @Override
    public void end(String body) {
        // Only non-blank text sets the Wednesday opening hours.
        if(body== null || body.trim().length() <= 0)return;
        this.owner.countryData.details().wednesday = body.trim();
    }
}
