/*
 * Stores an element's trimmed text as the text of the parser's track data; null or whitespace-only
 * text keeps any earlier text.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TrackTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public TrackTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.trackData.text = body.trim();
        }
    }
}
