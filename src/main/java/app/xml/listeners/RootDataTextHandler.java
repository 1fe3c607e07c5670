/*
 * Stores an element's trimmed text as the speaker name of the parser's store data; null or
 * whitespace-only text leaves the name unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RootDataTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public RootDataTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.storeData.speakerName = body.trim();
        }
    }
}
