/*
 * Sets the batches list given to the constructor as result's payload when the element ends; the
 * state argument is ignored and nothing else is kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Request;

public class CompleteEndListener implements EndElementListener {
    public final Request result;
    public final ItemList batches;

    public CompleteEndListener(ResponseParser state, Request result, ItemList batches)
    {
        this.result = result;
        this.batches = batches;
    }

    @Override
    public void end() 
    {
        result.setPayload(batches);
    }
    
}
