/*
 * At the end of a list item, sets the suffix of the Stats in state.stampData to
 * state.errorMessage, appends it to list.tracks and clears stampData.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Stats;
import app.model.TrackList;

public class ListItemEndListener implements EndElementListener {
    public final ResponseParser state;
    public final TrackList list;

    public ListItemEndListener(ResponseParser respp, TrackList aList) {
        this.state = respp;
        this.list = aList;
    }

    @Override
    public void end() {
        // If ItemStartListener3 built no Stats, nothing is added.
        if (state.stampData == null) {
            return;
        }

        Stats val = state.stampData;
        // Takes the value CurrentTextListener last stored; errorMessage is not reset here.
        val.suffix = state.errorMessage;

        list.tracks.add(val);
        state.stampData = null;
    }
}
