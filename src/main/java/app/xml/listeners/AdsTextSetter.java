/*
 * Stores an element's trimmed text in adsData.text of the shared parser state once the element
 * ends.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AdsTextSetter implements EndTextElementListener {
    public final ResponseParser state;

    public AdsTextSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Null or whitespace-only text keeps the earlier value; adsData must be non-null.
        if (str != null && str.trim().length() > 0) {
            this.state.adsData.text = str.trim();
        }
    }
}
