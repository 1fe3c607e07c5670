/*
 * Copies the closing element's text into serviceData.id of the shared parser state, skipping null
 * or whitespace-only text.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ServiceIdSetter implements EndTextElementListener {
    public final ResponseParser state;

    public ServiceIdSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // The id is kept as trimmed text.
        if (str != null && str.trim().length() > 0) {
            this.state.serviceData.id = str.trim();
        }
    }
}
