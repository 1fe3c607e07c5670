/*
 * When the element closes, writes its trimmed text to adsData.url in the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AdsUrlSetter implements EndTextElementListener {
    public final ResponseParser state;

    public AdsUrlSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is ignored, so "  " leaves any earlier url in place.
        if (str != null && str.trim().length() > 0) {
            this.state.adsData.url = str.trim();
        }
    }
}
