/*
 * Stores an element's trimmed text in cardDetails.extra of the shared parser state at element end.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CardDetailsExtraSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CardDetailsExtraSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Whitespace-only text leaves the earlier extra untouched.
        if (str != null && str.trim().length() > 0) {
            this.state.cardDetails.extra = str.trim();
        }
    }
}
