/*
 * On each click, lowers the player's volume by one step. It reads the volume seek bar's progress,
 * subtracts one and passes the result to updateVolume with true.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class SeekBackClickListener implements View.OnClickListener {

	public SeekBackClickListener(MusicTrackPlayActivity activity) {
		this.activity = activity;
	}

	public final MusicTrackPlayActivity activity;

	@Override
	public void onClick(View v) {
		activity.updateVolume(activity.volumeSeekBar.getProgress() -1,true);
	}
}
