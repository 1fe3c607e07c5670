/*
 * Runnable that moves the player screen from loading to ready. It hides the progress bar and shows
 * the middle line. The bookmark appears only when favorites are enabled; otherwise it is made
 * invisible, not gone, so its layout space is kept.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicTrackUiUpdater implements Runnable {
    public final MusicTrackPlayActivity activity;

    public MusicTrackUiUpdater(MusicTrackPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.line2Middle.setVisibility(View.VISIBLE);
        activity.bookmarkImage.setVisibility(activity.favoriteEnabled ? View.VISIBLE : View.INVISIBLE);
    }
}
