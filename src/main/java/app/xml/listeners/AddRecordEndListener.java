/*
 * Files the pending speechData record into batches when its element closes, skipping records whose
 * id is still 0.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Record;

public class AddRecordEndListener implements EndElementListener {
    public final ResponseParser state;
    public final ItemList batches;

    public AddRecordEndListener(ResponseParser state, ItemList batches)
    {
        this.state = state;
        this.batches = batches;
    }

    @Override
    public void end() 
    {
        final Record value = state.speechData;
        if(value != null) {
            if (value.id != 0)
                batches.items.add(value);
        }

        // Cleared whether or not the record was added, so a skipped record cannot leak into the
        // next element.
        state.speechData = null;
    }
    
}
