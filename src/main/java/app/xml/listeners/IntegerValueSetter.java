/*
 * Parses an element's trimmed text as an int into brandData.value; blank text is skipped, and text
 * such as "1.5" throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class IntegerValueSetter implements EndTextElementListener {

    public final ResponseParser state;

    public IntegerValueSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.brandData.value = Integer.parseInt(body.trim());
        }
    }
}
