/*
 * Stores an element's trimmed text as the details of the parser's passageDataAlt; null or
 * whitespace-only text keeps any earlier details.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PassageDetailsTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public PassageDetailsTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.passageDataAlt.details = body.trim();
        }
    }
}
