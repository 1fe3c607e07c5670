/*
 * Click handler that finishes the MusicTrackPlayActivity it holds, which closes the player screen.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicPlayerCloseListener implements View.OnClickListener {
    public final MusicTrackPlayActivity activity;

    public MusicPlayerCloseListener(MusicTrackPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
