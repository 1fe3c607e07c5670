/*
 * On element end, writes trimmed text to serviceData.name in the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ServiceNameSetter implements EndTextElementListener {
    public final ResponseParser state;

    public ServiceNameSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text keeps any earlier name.
        if (str != null && str.trim().length() > 0) {
            this.state.serviceData.name = str.trim();
        }
    }
}
