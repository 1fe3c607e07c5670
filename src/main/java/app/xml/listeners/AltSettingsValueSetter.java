/*
 * Copies an element's trimmed text into passageDataAlt.bodyLabel.key on the shared parser state
 * when that element ends.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AltSettingsValueSetter implements EndTextElementListener {
    public final ResponseParser state;

    public AltSettingsValueSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Needs passageDataAlt.bodyLabel to exist. Blank text keeps the previous value.
        if (str != null && str.trim().length() > 0) {
            this.state.passageDataAlt.bodyLabel.key = str.trim();
        }
    }
}
