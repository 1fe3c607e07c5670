/*
 * Parses an element's trimmed text as an int into the event data contactId, so "15" stores 15;
 * blank is skipped, and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ReturnCodeIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public ReturnCodeIntHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.eventData.contactId = Integer.parseInt(body.trim());
        }
    }
}
