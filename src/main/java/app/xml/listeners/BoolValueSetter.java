/*
 * Sets cardDetails.enabled from an element's trimmed text via Boolean.parseBoolean, so "True"
 * gives true and "1" gives false; blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class BoolValueSetter implements EndTextElementListener {

    public final ResponseParser state;

    public BoolValueSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.cardDetails.enabled = Boolean.parseBoolean(body.trim());
        }
    }
}
