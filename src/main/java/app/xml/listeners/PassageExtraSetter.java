/*
 * Stores trimmed element text in passageData.extra of the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PassageExtraSetter implements EndTextElementListener {
    public final ResponseParser state;

    public PassageExtraSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is skipped; passageData must be non-null.
        if (str != null && str.trim().length() > 0) {
            this.state.passageData.extra = str.trim();
        }
    }
}
