package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AmpDecodedHomeSummarySetter implements EndTextElementListener {
    public final ResponseParser state;

    public AmpDecodedHomeSummarySetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Decodes only "&amp;": "Q&amp;A" becomes "Q&A". Blank text keeps the old summary.
        if (str != null && str.trim().length() > 0) {
            this.state.homeData.summary = str.trim().replaceAll("&amp;", "&");
        }
    }
}
