/*
 * Writes an element's trimmed text to the label of the item EntryStartHandler created; it must run
 * before EntryEndHandler2 clears that item.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EntryLabelTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public EntryLabelTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.vehicleData.label = body.trim();
        }
    }
}
