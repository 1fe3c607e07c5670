/*
 * When the element ends, result takes the Note given to the constructor as its payload; the state
 * argument goes unused.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class ResultEndListener3 implements EndElementListener {
    public final Request result;
    public final Note item;

    public ResultEndListener3(ResponseParser state, Request result, Note item)
    {
        this.result = result;
        this.item = item;
    }

    @Override
    public void end() 
    {
        result.setPayload(item);
    }
    
}
