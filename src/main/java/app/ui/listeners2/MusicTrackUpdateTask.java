/*
 * Refreshes the track activity's progress, then reposts itself on the activity's handler. It keeps
 * repeating until removed from that handler.
 */
package app.ui.listeners2;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicTrackUpdateTask implements Runnable {
    public final MusicTrackPlayActivity activity;

    public MusicTrackUpdateTask(MusicTrackPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshProgress();
        activity.handler.postDelayed(this, 100L);//repeat every 100 ms
    }
}
