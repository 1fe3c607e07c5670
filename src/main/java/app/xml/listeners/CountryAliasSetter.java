/*
 * Saves the element's trimmed text as countryData.alias and marks countryData as loaded.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountryAliasSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CountryAliasSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text changes neither alias nor loaded, so an empty element alone never sets
        // loaded.
        if (str != null && str.trim().length() > 0) {
            this.state.countryData.alias = str.trim();
            this.state.countryData.loaded = true;
        }
    }
}
