/*
 * Files the pending userData record into batches when its element closes, keeping only records
 * that have a nonzero id and are flagged.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Record;

public class AddPendingEndListener implements EndElementListener {
    public final ResponseParser state;
    public final ItemList batches;

    public AddPendingEndListener(ResponseParser state, ItemList batches)
    {
        this.state = state;
        this.batches = batches;
    }

    @Override
    public void end() 
    {
        final Record value = state.userData;
        if(value != null) {
            if (value.id != 0 && value.flagged)
                batches.items.add(value);
        }

        // Cleared even when the record was skipped, so a later record never inherits this one.
        state.userData = null;
    }
    
}
