/*
 * Finishes the music track activity when the attached view is clicked; no state is saved or passed
 * back here.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicTrackCloseListener
        implements View.OnClickListener {

    public final MusicTrackPlayActivity activity;

    public MusicTrackCloseListener(MusicTrackPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
