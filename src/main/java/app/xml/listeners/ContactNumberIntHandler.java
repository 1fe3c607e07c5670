/*
 * Parses an element's trimmed text as an int into the parser's contact number; blank text is
 * skipped, and non-numeric text makes Integer.parseInt throw NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ContactNumberIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public ContactNumberIntHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.contactData.number = Integer.parseInt(body.trim());
        }
    }
}
