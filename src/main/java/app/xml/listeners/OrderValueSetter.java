/*
 * Saves the closing element's trimmed text into orderData.value as a string.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class OrderValueSetter implements EndTextElementListener {
    public final ResponseParser state;

    public OrderValueSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Null or blank text leaves the old value.
        if (str != null && str.trim().length() > 0) {
            this.state.orderData.value = str.trim();
        }
    }
}
