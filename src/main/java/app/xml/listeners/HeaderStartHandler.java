/*
 * Starts a record by placing a new Record in the parser's speechData, which FirstIntHandler,
 * RecordNameTextHandler and RecordNoteTextHandler then fill.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

public class HeaderStartHandler implements StartElementListener{

    public final ResponseParser parseContext;

    public HeaderStartHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void start(Attributes attributes) {
        parseContext.speechData = new Record();
    }
}
