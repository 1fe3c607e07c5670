/*
 * Copies an element's trimmed text to countryData.value, replacing any earlier value; blank or
 * null text is ignored, and the field is left as is.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ValueTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ValueTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.countryData.value = body.trim();
        }
    }
}
