/*
 * Sets itemData.flagTwo from the element's text, where only "1" counts as true, and may blank
 * countryData.fallbackA.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagClearerTwo implements EndTextElementListener {
    public final ResponseParser state;

    public FlagClearerTwo(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        if (str != null && str.trim().length() > 0) {
            // " 1 " gives true and keeps fallbackA; "0" or "true" gives false. Blank text changes
            // neither field.
            this.state.itemData.flagTwo = str.trim().equalsIgnoreCase("1");
            // A disabled flag also clears the matching country field
            if (!this.state.itemData.flagTwo) {
                this.state.countryData.fallbackA = "";
            }
        }
    }
}
