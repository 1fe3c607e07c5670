/*
 * Writes an element's trimmed text to the note of the item EntryStartHandler created; it must run
 * before EntryEndHandler2 clears that item.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EntryNoteTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public EntryNoteTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.vehicleData.note = body.trim();
        }
    }
}
