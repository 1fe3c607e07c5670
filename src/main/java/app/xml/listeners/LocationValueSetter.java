/*
 * Writes the trimmed text into locationData.value of the shared parser state at element end.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LocationValueSetter implements EndTextElementListener {
    public final ResponseParser state;

    public LocationValueSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text leaves value unchanged; locationData must be non-null.
        if (str != null && str.trim().length() > 0) {
            this.state.locationData.value = str.trim();
        }
    }
}
