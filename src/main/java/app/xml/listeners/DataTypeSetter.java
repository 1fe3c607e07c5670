/*
 * Copies an element's trimmed text into parserOptions.email; blank text is ignored, and
 * parserOptions must be non-null, as ResultDataCreator makes it.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DataTypeSetter implements EndTextElementListener {

    public final ResponseParser state;

    public DataTypeSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.parserOptions.email = body.trim();
        }
    }
}
