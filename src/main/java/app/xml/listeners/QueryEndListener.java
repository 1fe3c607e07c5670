/*
 * When the element ends, passes the ItemGroup2 given to the constructor to result.setPayload; the
 * state argument is accepted but never stored.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemGroup2;
import app.model.Request;

public class QueryEndListener implements EndElementListener {
    public final Request result;
    public final ItemGroup2 query;

    public QueryEndListener(ResponseParser state, Request result, ItemGroup2 query)
    {
        this.result = result;
        this.query = query;
    }

    @Override
    public void end() 
    {
        result.setPayload(query);
    }
    
}
