/*
 * Each start of the element puts a new Campaign in state.beaconData, which AddEntryEndListener
 * adds to its list when the element closes.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Campaign;

public class SegmentStartListener implements StartElementListener {
    public final ResponseParser state;

    public SegmentStartListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void start(Attributes attributes) {
        state.beaconData = new Campaign();
    }
}
