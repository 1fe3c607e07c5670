package app.ui.listeners2;

import android.view.View;

import app.model.Track;

public class OfflineDeleteListener implements View.OnClickListener {
    public final ListScreen.TrackAdapter adapter;
    public final Track track;

    public OfflineDeleteListener(ListScreen.TrackAdapter adapter, Track track) {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        // Only asks for confirmation of deleting the offline track; nothing is deleted here.
        this.adapter.listScreen.showDeleteConfirm(true, this.track.trackId);
    }
}
