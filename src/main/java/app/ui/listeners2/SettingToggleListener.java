/*
 * Click handler tied to one track row. It passes true and that track's id to the adapter's
 * fragment so it shows a delete confirmation. The track is fixed at construction, so each row
 * needs its own listener.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.Track;

public class SettingToggleListener implements View.OnClickListener {
    public final MusicHomeFragment.VideoAdapter parent;
    public final Track item;

    public SettingToggleListener(MusicHomeFragment.VideoAdapter adapter, Track track) {
        this.parent = adapter;
        this.item = track;
    }

    @Override
    public void onClick(View view) {
        MusicHomeFragment fragment = parent.fragment;
        Track track = item;
        fragment.showDeleteConfirmation(true, track.trackId);
    }
}
