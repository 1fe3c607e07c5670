/*
 * Click handler that shows the pause button, hides the play button and sends the audio service
 * status 4.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicStopClickListener2 implements View.OnClickListener {

    public final MusicTrackPlayActivity activity;

    public MusicStopClickListener2(MusicTrackPlayActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // Leaves the buttons the same as after the play listener, with pause visible and play
        // hidden.
        activity.pauseButton.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.GONE);
        Intent i = new Intent("filter.audioitemactiontoservice");
        i.putExtra("audioplaystatus", 4);
        // Local broadcast through the application context on the shared audio action; seek bar
        // updates are not touched here.
        AppUtils.sendLocalBroadcast(activity.getApplicationContext(), i);
    }
}
