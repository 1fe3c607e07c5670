/*
 * Stores trimmed element text in eventData.subtitle when the element ends.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EventSubtitleSetter implements EndTextElementListener {
    public final ResponseParser state;

    public EventSubtitleSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Null or blank text leaves any earlier subtitle in place.
        if (str != null && str.trim().length() > 0) {
            this.state.eventData.subtitle = str.trim();
        }
    }
}
