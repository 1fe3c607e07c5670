/*
 * Stores an element's trimmed text as the description of the parser's event data; text that is
 * null or only whitespace keeps any earlier description.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EventDescriptionTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public EventDescriptionTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.eventData.description = body.trim();
        }
    }
}
