/*
 * Writes the trimmed text into countryData.region and sets countryData.loaded to true.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountryRegionSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CountryRegionSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // A blank region neither overwrites the old value nor sets the loaded flag.
        if (str != null && str.trim().length() > 0) {
            this.state.countryData.region = str.trim();
            this.state.countryData.loaded = true;
        }
    }
}
