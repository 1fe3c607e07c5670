/*
 * Copies the closing element's trimmed text into eventData.label of the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EventLabelSetter implements EndTextElementListener {
    public final ResponseParser state;

    public EventLabelSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Whitespace-only text is dropped; eventData must be non-null.
        if (str != null && str.trim().length() > 0) {
            this.state.eventData.label = str.trim();
        }
    }
}
