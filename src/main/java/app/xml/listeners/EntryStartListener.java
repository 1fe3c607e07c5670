/*
 * When an entry element starts, places a new Record in state.speechData for the text listeners to
 * fill and for the entry end listeners to collect.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

public class EntryStartListener implements StartElementListener {
    public final ResponseParser state;

    public EntryStartListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void start(Attributes attributes) {
        state.speechData = new Record();
    }
}
