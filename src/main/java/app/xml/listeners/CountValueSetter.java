/*
 * Parses trimmed element text as an int into cardDetails.count, so "12" gives 12; blank text
 * leaves the count alone, and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountValueSetter implements EndTextElementListener {

    public final ResponseParser state;

    public CountValueSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.cardDetails.count = Integer.parseInt(body.trim());
        }
    }
}
