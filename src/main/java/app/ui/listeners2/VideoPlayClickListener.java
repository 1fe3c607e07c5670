/*
 * Starts the video player screen for one track when tapped. It passes the track's album field as
 * the "video_url" extra and suppresses the transition animation. The adapter supplies the owning
 * fragment's context, which both builds the intent and starts the activity.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Track;

import selnevik.vms.ui.VideoPlayActivity;

public class VideoPlayClickListener implements View.OnClickListener {
    public final MusicHomeFragment.VideoAdapter holder;
    public final Track video;

    public VideoPlayClickListener(MusicHomeFragment.VideoAdapter holder, Track video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        Intent n = new Intent(holder.fragment.context, VideoPlayActivity.class);
        n.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        n.putExtra("video_url", video.album);
        holder.fragment.context.startActivity(n);
    }
}
