package app.ui.listeners2;

import android.view.View;

import app.database.DataStore;
import app.model.Track;
import selnevik.vms.ui.teo.MusicTrackPlayActivity;

/**
 * Bookmarks the current track at the activity's current position and refreshes the bookmark list.
 */
public class AddTrackClickListener implements View.OnClickListener {
    public final MusicTrackPlayActivity activity;

    public AddTrackClickListener(MusicTrackPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Needs both a bound media service and a current track. Otherwise the click does nothing.
        if (MusicTrackPlayActivity.getMediaService(activity) != null) {
            if (MusicTrackPlayActivity.getMediaService(activity).track != null) {
                // position is a static field on MusicTrackPlayActivity and is widened to long for
                // storage.
                DataStore.toggleBookmark(activity, MusicTrackPlayActivity.getMediaService(activity).track.trackId, (long) MusicTrackPlayActivity.position);
                // The track is read again after saving. The saved trackId and the reported track
                // only match if the service's track does not change in between.
                final Track curTrack = MusicTrackPlayActivity.getMediaService(activity).track;
                activity.updateFavoriteIcon(curTrack);
                // The list is redrawn after updateFavoriteIcon so it reflects that callback's
                // changes.
                activity.trackList.adapter.notifyDataSetChanged();
            }
        }
    }
}
