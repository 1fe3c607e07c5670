/*
 * Stores the element's trimmed text as serviceData.code, kept as a string.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ServiceCodeSetter implements EndTextElementListener {
    public final ResponseParser state;

    public ServiceCodeSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is skipped; serviceData must be non-null.
        if (str != null && str.trim().length() > 0) {
            this.state.serviceData.code = str.trim();
        }
    }
}
