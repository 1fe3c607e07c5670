/*
 * Each start of the element puts a new Record in state.userData, which AddPendingEndListener later
 * files or discards when the element closes.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Record;

public class RecordStartListener2 implements StartElementListener {
    public final ResponseParser state;

    public RecordStartListener2(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void start(Attributes attributes) {
        state.userData = new Record();
    }
}
