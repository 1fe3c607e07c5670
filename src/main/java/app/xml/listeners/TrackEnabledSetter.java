/*
 * Sets trackData.enabled from the element's trimmed text using Boolean.parseBoolean.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TrackEnabledSetter implements EndTextElementListener {
    public final ResponseParser state;

    public TrackEnabledSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // "TRUE" gives true, while "1" or "yes" give false; blank text is skipped and trackData
        // must be non-null.
        if (str != null && str.trim().length() > 0) {
            this.state.trackData.enabled = Boolean.parseBoolean(str.trim());
        }
    }
}
