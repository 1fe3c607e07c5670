/*
 * Sets itemData.flagFour from the element's text and, when that flag is false, blanks
 * countryData.fallbackC.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagClearerFour implements EndTextElementListener {
    public final ResponseParser state;

    public FlagClearerFour(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        if (str != null && str.trim().length() > 0) {
            // " 1 " counts as true; "yes" or "0" give false and empty fallbackC. Blank text
            // changes nothing.
            this.state.itemData.flagFour = str.trim().equalsIgnoreCase("1");
            if (!this.state.itemData.flagFour) {
                this.state.countryData.fallbackC = "";
            }
        }
    }
}
