/*
 * Asks the list screen to show its delete confirmation for the track bound to this listener,
 * passing false and that track's id; one listener is made per track.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.Track;

public class ConfirmTrackClickListener implements View.OnClickListener {
    public final ListScreen.TrackAdapter adapter;
    public final Track track;

    public ConfirmTrackClickListener(ListScreen.TrackAdapter adapter, Track track) {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listScreen.showDeleteConfirm(false, this.track.trackId);
    }
}
