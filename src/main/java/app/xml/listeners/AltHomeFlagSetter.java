/*
 * Turns an element's text into passageDataAlt.headerLabel.colorIndex: 1 for a true boolean, 0
 * otherwise.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AltHomeFlagSetter implements EndTextElementListener {
    public final ResponseParser state;

    public AltHomeFlagSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        if (str != null && str.trim().length() > 0) {
            // Boolean.valueOf ignores case, so "TRUE" gives 1 but "1" or "yes" give 0; headerLabel
            // must exist.
            this.state.passageDataAlt.headerLabel.colorIndex = Boolean.valueOf(str.trim()).booleanValue() ? 1 : 0;
        }
    }
}
