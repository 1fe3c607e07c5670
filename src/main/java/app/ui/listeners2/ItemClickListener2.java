/*
 * Asks the music fragment to confirm deleting one playlist track when its row view is clicked,
 * passing false and the track's id.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.Track;

public class ItemClickListener2 implements View.OnClickListener {

    public final MusicHomeFragment.PlaylistAdapter parent;
    public final Track item;

    public ItemClickListener2(MusicHomeFragment.PlaylistAdapter playlistAdapter, Track playListType) {
        this.parent = playlistAdapter;
        this.item = playListType;
    }

    @Override
    public void onClick(View v) {
        // The id comes from the Track captured when the adapter created this listener.
        this.parent.musicFragment.showDeleteConfirmation(false, this.item.trackId);
    }
}
