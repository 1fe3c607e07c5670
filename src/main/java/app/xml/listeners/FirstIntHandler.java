/*
 * Parses an element's trimmed text as the id of the Record that HeaderStartHandler created; blank
 * is skipped, and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FirstIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public FirstIntHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.speechData.id = Integer.parseInt(body.trim());
        }
    }
}
