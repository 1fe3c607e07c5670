/*
 * Fills the friday field of the object returned by countryData.details() on the shared parser with
 * the element's trimmed text; null or whitespace-only text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ConfigEndTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ConfigEndTextListener(final ResponseParser owner) {
        this.owner = owner;
    }
    @Override
    public void end(String body) {
        if(body == null || body.trim().length() <= 0){
            return;
        }
            // Only non-blank text sets the Friday opening hours.
            this.owner.countryData.details().friday = body.trim();
    }
}
