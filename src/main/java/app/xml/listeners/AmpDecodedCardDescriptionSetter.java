package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AmpDecodedCardDescriptionSetter implements EndTextElementListener {
    public final ResponseParser state;

    public AmpDecodedCardDescriptionSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Only "&amp;" becomes "&", so "&quot;" and similar entities stay encoded in the
        // description.
        if (str != null && str.trim().length() > 0) {
            this.state.cardData.description = str.trim().replaceAll("&amp;", "&");
        }
    }
}
