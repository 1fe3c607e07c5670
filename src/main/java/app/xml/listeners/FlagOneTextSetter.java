/*
 * Sets itemData.flagOne to true only when the trimmed text is "1".
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagOneTextSetter implements EndTextElementListener {
    public final ResponseParser state;

    public FlagOneTextSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text leaves the flag as is; "0" or "yes" set it false, and no fallback field is
        // touched.
        if (str != null && str.trim().length() > 0) {
            this.state.itemData.flagOne = str.trim().equalsIgnoreCase("1");
        }
    }
}
