/*
 * Parses an element's trimmed text, when it ends, as an int into the shared parser state's
 * adsData.count.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AdsCountSetter implements EndTextElementListener {
    public final ResponseParser state;

    public AdsCountSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is skipped; " 7 " stores 7, while "7x" throws NumberFormatException.
        if (str != null && str.trim().length() > 0) {
            this.state.adsData.count = Integer.parseInt(str.trim());
        }
    }
}
