/*
 * Stores an element's trimmed text as the message of the parser's event data; null or
 * whitespace-only text keeps any earlier message.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EventMessageTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public EventMessageTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.eventData.message = body.trim();
        }
    }
}
