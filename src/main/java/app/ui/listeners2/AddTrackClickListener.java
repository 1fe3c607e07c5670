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
            if (MusicTrackPlayActivity.getMediaService(activity).currentTrack != null) {
                // position is a static field on MusicTrackPlayActivity and is widened to long for
                // storage.
                DataStore.saveBookmark(activity, MusicTrackPlayActivity.getMediaService(activity).currentTrack.trackId, (long) MusicTrackPlayActivity.position);
                // The track is read again after saving. The saved trackId and the reported track
                // only match if currentTrack does not change in between.
                final Track curTrack = MusicTrackPlayActivity.getMediaService(activity).currentTrack;
                activity.onBookmarkSaved(curTrack);
                // The list is redrawn after onBookmarkSaved so it reflects that callback's
                // changes.
                activity.bookmarkList.adapter.notifyDataSetChanged();
            }
        }
    }
}
