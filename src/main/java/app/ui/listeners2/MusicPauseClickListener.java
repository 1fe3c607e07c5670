/*
 * Click handler that sends the audio service a local broadcast with play status 2, leaving the
 * screen's buttons as they are.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicPauseClickListener implements View.OnClickListener {

    public final MusicTrackPlayActivity activity;

    public MusicPauseClickListener(MusicTrackPlayActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent("filter.audioitemactiontoservice");
        // The play listener sends 3 and the stop listener sends 4 on the same action.
        i.putExtra("audioplaystatus", 2);
        // Uses the application context, so the broadcast does not hold on to the activity.
        AppUtils.sendLocalBroadcast(activity.getApplicationContext(), i);
    }
}
