package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AmpDecodedPassageDescriptionSetter implements EndTextElementListener {
    public final ResponseParser state;

    public AmpDecodedPassageDescriptionSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // One pass over "&amp;" only: "A &amp;amp; B" becomes "A &amp; B". Other entities are left
        // as they are.
        if (str != null && str.trim().length() > 0) {
            this.state.passageData.description = str.trim().replaceAll("&amp;", "&");
        }
    }
}
