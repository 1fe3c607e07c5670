package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class VolumeDownClickListener implements View.OnClickListener {

	public VolumeDownClickListener(MusicTrackPlayActivity activity) {
		this.activity = activity;
	}

	public final MusicTrackPlayActivity activity;

	@Override
	public void onClick(View v) {
		// One step down on the volume bar; the seek listener applies it to the stream.
		activity.updateVolume(activity.volumeSeekBar.getProgress() - 1,true);
	}
}
