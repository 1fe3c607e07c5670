/*
 * On element end, saves trimmed text to eventData.detail in the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EventDetailSetter implements EndTextElementListener {
    public final ResponseParser state;

    public EventDetailSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank or null text keeps the earlier detail.
        if (str != null && str.trim().length() > 0) {
            this.state.eventData.detail = str.trim();
        }
    }
}
