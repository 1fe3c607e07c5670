/*
 * Stores an element's trimmed text, as a string, in the event data isValidNumber; null or
 * whitespace-only text keeps the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ReturnTimeTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public ReturnTimeTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.eventData.isValidNumber = body.trim();
        }
    }
}
