/*
 * Sets itemData.flagFive from the element's text and, when that flag is false, blanks
 * countryData.fallbackD.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagClearerFive implements EndTextElementListener {
    public final ResponseParser state;

    public FlagClearerFive(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        if (str != null && str.trim().length() > 0) {
            // Only "1" after trimming is true; "0" or "true" give false and set fallbackD to "".
            this.state.itemData.flagFive = str.trim().equalsIgnoreCase("1");
            if (!this.state.itemData.flagFive) {
                this.state.countryData.fallbackD = "";
            }
        }
    }
}
