/*
 * When the element ends, the TrackList passed to the constructor becomes result's payload; the
 * state argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Request;
import app.model.TrackList;

public class StatusEndListener implements EndElementListener {
    public final Request result;
    public final TrackList status;

    public StatusEndListener(ResponseParser state, Request result, TrackList status)
    {
        this.result = result;
        this.status = status;
    }

    @Override
    public void end() 
    {
        result.setPayload(status);
    }
    
}
