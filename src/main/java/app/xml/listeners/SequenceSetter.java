/*
 * Parses an element's trimmed text as an int into cardDetails.sequence, so "03" gives 3; blank
 * text is skipped, and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SequenceSetter implements EndTextElementListener {

    public final ResponseParser state;

    public SequenceSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.cardDetails.sequence = Integer.parseInt(body.trim());
        }
    }
}
