/*
 * Reads the element's trimmed text as an int into cardDetails.count on the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CardDetailsCountSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CardDetailsCountSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is skipped; "2147483648" overflows int and throws NumberFormatException.
        if (str != null && str.trim().length() > 0) {
            this.state.cardDetails.count = Integer.parseInt(str.trim());
        }
    }
}
