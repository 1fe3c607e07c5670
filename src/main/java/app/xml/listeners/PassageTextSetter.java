/*
 * Writes the element's trimmed text to passageData.text on the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PassageTextSetter implements EndTextElementListener {
    public final ResponseParser state;

    public PassageTextSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Null or blank text leaves the text unchanged.
        if (str != null && str.trim().length() > 0) {
            this.state.passageData.text = str.trim();
        }
    }
}
