/*
 * On element end, copies trimmed text into passageData.note without any entity decoding.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PassageNoteSetter implements EndTextElementListener {
    public final ResponseParser state;

    public PassageNoteSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Whitespace-only text keeps the earlier note.
        if (str != null && str.trim().length() > 0) {
            this.state.passageData.note = str.trim();
        }
    }
}
