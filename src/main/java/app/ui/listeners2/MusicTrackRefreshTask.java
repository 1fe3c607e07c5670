/*
 * Through the connection's activity, sets up the seek bar and starts progress updates. It then
 * syncs the playback controls with whether the media service's player is playing.
 */
package app.ui.listeners2;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicTrackRefreshTask implements Runnable {
    public final MusicServiceConnection owner;

    public MusicTrackRefreshTask(MusicServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.initSeekBar();
        owner.activity.startProgressUpdates();
        owner.activity.applyPlaybackState(MusicTrackPlayActivity.getMediaService(owner.activity).mediaPlayer.isPlaying());
    }
}
