/*
 * Finishes the music track activity on click, exactly as MusicTrackCloseListener does.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicTrackFinishListener
        implements View.OnClickListener {

    public final MusicTrackPlayActivity activity;

    public MusicTrackFinishListener(MusicTrackPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
