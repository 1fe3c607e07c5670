package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AmpDecodedHomeTitleSetter implements EndTextElementListener {
    public final ResponseParser state;

    public AmpDecodedHomeTitleSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Only "&amp;" is decoded, in one pass: "Tom &amp; Jerry" becomes "Tom & Jerry", while
        // "&lt;" stays as is.
        if (str != null && str.trim().length() > 0) {
            this.state.homeData.title = str.trim().replaceAll("&amp;", "&");
        }
    }
}
