/*
 * Starts VideoPlayActivity for one track when its row is clicked, through the adapter's fragment.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Track;
import selnevik.vms.ui.VideoPlayActivity;

public class VideoClickListener implements View.OnClickListener {

    public final MusicVideosFragment.MusicVideoAdapter parent;
    public final Track video;

    public VideoClickListener(MusicVideosFragment.MusicVideoAdapter parent, Track video) {
        this.parent = parent;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.fragment.context, VideoPlayActivity.class);
        // Suppresses the transition animation when the player opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The player receives the track's album field under "video_url".
        intent.putExtra("video_url", video.album);
        parent.fragment.startActivity(intent, null);
    }
}
