/*
 * Sets the Label given to the constructor as result's payload when the element ends; the state
 * argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Label;
import app.model.Request;

public class ResponseEndListener2 implements EndElementListener {
    public final Request result;
    public final Label metric;

    public ResponseEndListener2(ResponseParser state, Request result, Label metric)
    {
        this.result = result;
        this.metric = metric;
    }

    @Override
    public void end() 
    {
        result.setPayload(metric);
    }
    
}
