/*
 * Stores an element's trimmed text as the speech name of the parser's store data when the element
 * ends; null or whitespace-only text leaves the name unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DetailMessageTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public DetailMessageTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.storeData.speechName = body.trim();
        }
    }
}
