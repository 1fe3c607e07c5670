/*
 * Click handler that starts the seek bar updates, swaps the play button for the pause button and
 * sends the audio service play status 3.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicPlayClickListener2 implements View.OnClickListener {

    public final MusicTrackPlayActivity activity;

    public MusicPlayClickListener2(MusicTrackPlayActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // The first seek bar update runs 100 ms after the click.
        activity.handler.postDelayed(activity.seekBarUpdateTask, 100);
        // Pause is shown and play hidden before the broadcast goes out, so the buttons change at
        // once.
        activity.pauseButton.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.GONE);
        Intent i = new Intent("filter.audioitemactiontoservice");
        i.putExtra("audioplaystatus", 3);
        // Sent on "filter.audioitemactiontoservice", the action shared by the pause and stop
        // listeners.
        AppUtils.sendLocalBroadcast(activity.getApplicationContext(), i);
    }

}
