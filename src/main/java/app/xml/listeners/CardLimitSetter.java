/*
 * Parses an element's trimmed text as an int and stores it in cardData.limit.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CardLimitSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CardLimitSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // " 25 " stores 25; blank text is skipped, and non-digits throw NumberFormatException.
        if (str != null && str.trim().length() > 0) {
            this.state.cardData.limit = Integer.parseInt(str.trim());
        }
    }
}
