/*
 * On element start, puts a fresh Record2 in state.contactData, which RecordEndAdder later appends
 * to brandData.entries.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record2;

public class StartCreateRecord implements StartElementListener {
    public final ResponseParser state;

    public StartCreateRecord(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void start(Attributes attributes) {
        // An unfinished earlier record is dropped here.
        this.state.contactData = new Record2();
    }
}
