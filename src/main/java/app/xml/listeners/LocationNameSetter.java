/*
 * Stores the element's trimmed text as the name of the Tag held in state.locationData.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LocationNameSetter implements EndTextElementListener {
    public final ResponseParser state;

    public LocationNameSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Needs locationData non-null, as StartCreateTag sets it; blank text is skipped.
        if (str != null && str.trim().length() > 0) {
            this.state.locationData.name = str.trim();
        }
    }
}
