/*
 * At the end of an element, moves the pending state.beaconData into list.items when one exists and
 * then clears it, so the next entry starts from null.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Library2;

public class AddEntryEndListener implements EndElementListener {
    public final ResponseParser state;
    public final Library2 list;

    public AddEntryEndListener(ResponseParser state, Library2 list)
    {
        this.state = state;
        this.list = list;
    }

    @Override
    public void end() {
        if(state.beaconData != null)
        {
            list.items.add(state.beaconData);
        }

        state.beaconData = null;
    }
}
