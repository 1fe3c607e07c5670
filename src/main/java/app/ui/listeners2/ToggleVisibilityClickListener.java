/*
 * Click handler that switches the music player between showing the end time and the remaining
 * time.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class ToggleVisibilityClickListener implements View.OnClickListener {

    public final MusicTrackPlayActivity activity;

    public ToggleVisibilityClickListener(MusicTrackPlayActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {

        // Only VISIBLE counts as shown: if the end time is GONE or INVISIBLE, the else branch
        // shows it again.
        if (activity.endTimeText.getVisibility() == View.VISIBLE) {
            activity.endTimeText.setVisibility(View.GONE);
            activity.remainingTimeText.setVisibility(View.VISIBLE);
        } else {
            // Exactly one of the two texts is visible after each click.
            activity.endTimeText.setVisibility(View.VISIBLE);
            activity.remainingTimeText.setVisibility(View.GONE);
        }
    }

}
