/*
 * Each start of the element puts a new Record in state.speechData, which AddRecordEndListener
 * files into its batches when the element closes.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

public class TableStartListener implements StartElementListener {
    public final ResponseParser state;

    public TableStartListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void start(Attributes attributes) {
        state.speechData = new Record();
    }
}
