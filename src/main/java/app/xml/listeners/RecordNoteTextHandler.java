/*
 * Stores an element's trimmed text as the note of the Record that HeaderStartHandler placed in
 * speechData; blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordNoteTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public RecordNoteTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.speechData.note = body.trim();
        }
    }
}
