/*
 * Plays the media service's current track on click when a service is available. A track whose
 * album is the empty string counts as no track, and a short toast is shown instead.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.Track;
import app.util2.DialogUtils;
import selnevik.vms.ui.teo.MusicTrackPlayActivity;

import loyaltycommunication.lingerie.R;

public class PlayTrackClickListener implements View.OnClickListener {
    public final MusicTrackPlayActivity activity;

    public PlayTrackClickListener(MusicTrackPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MusicTrackPlayActivity.getMediaService(activity) != null) {
            final Track currentTrack = MusicTrackPlayActivity.getMediaService(activity).track;
            // currentTrack is dereferenced directly, so the service must already hold a track when
            // this runs.
            if (!currentTrack.album.equals("")) {
                MusicTrackPlayActivity.playAudio(activity, currentTrack);
            } else {
                DialogUtils.showToastResourceShort(activity.getApplicationContext(), R.string.no_track);
            }
        }
    }
}
