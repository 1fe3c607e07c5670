/*
 * Stores the element's trimmed text as countryData.iso and flags countryData as loaded.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountryIsoSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CountryIsoSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Only non-blank text sets loaded; an empty iso element leaves loaded as it was.
        if (str != null && str.trim().length() > 0) {
            this.state.countryData.iso = str.trim();
            this.state.countryData.loaded = true;
        }
    }
}
