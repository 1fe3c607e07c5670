/*
 * Parses the element's trimmed text as an int into countryData.index on the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountryIndexSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CountryIndexSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is skipped; "-3" parses to -3, while "3.5" throws NumberFormatException.
        if (str != null && str.trim().length() > 0) {
            this.state.countryData.index = Integer.parseInt(str.trim());
        }
    }
}
