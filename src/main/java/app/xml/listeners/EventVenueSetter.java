/*
 * Writes the element's trimmed text into eventData.venue on the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EventVenueSetter implements EndTextElementListener {
    public final ResponseParser state;

    public EventVenueSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is skipped rather than clearing the venue.
        if (str != null && str.trim().length() > 0) {
            this.state.eventData.venue = str.trim();
        }
    }
}
