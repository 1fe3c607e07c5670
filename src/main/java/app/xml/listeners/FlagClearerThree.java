/*
 * Sets itemData.flagThree from the element's text and empties countryData.fallbackB whenever the
 * flag comes out false.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagClearerThree implements EndTextElementListener {
    public final ResponseParser state;

    public FlagClearerThree(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        if (str != null && str.trim().length() > 0) {
            // The match ignores case but accepts only "1", so "TRUE" yields false and clears
            // fallbackB.
            this.state.itemData.flagThree = str.trim().equalsIgnoreCase("1");
            if (!this.state.itemData.flagThree) {
                this.state.countryData.fallbackB = "";
            }
        }
    }
}
