/*
 * Stores an element's trimmed text in parserOptions.companyName, replacing any earlier value; null
 * or whitespace-only text leaves the field as it was.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DataValueSetter implements EndTextElementListener {

    public final ResponseParser state;

    public DataValueSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.parserOptions.companyName = body.trim();
        }
    }
}
