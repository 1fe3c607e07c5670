/*
 * On element end, writes the trimmed text into cardDetails.text of the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CardDetailsTextSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CardDetailsTextSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Null or blank text is dropped; cardDetails must be non-null here.
        if (str != null && str.trim().length() > 0) {
            this.state.cardDetails.text = str.trim();
        }
    }
}
