/*
 * Links a seek bar to the music volume. Each progress change sets the stream volume to the
 * progress value, has the activity update its volume state with false, and logs the value.
 */
package app.ui.listeners2;

import android.widget.SeekBar;

import app.log.Logger;
import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicTrackPlayActivity activity;

    public MusicVolumeSeekListener(MusicTrackPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int maxVol = progress;
        // Stream 3 is AudioManager.STREAM_MUSIC, and flags 0 show no system volume UI. Progress is
        // passed unscaled, so a progress of 7 sets volume 7.
        MusicTrackPlayActivity.getAudioManager(activity).setStreamVolume(3, maxVol, 0);
        activity.updateVolume(maxVol, false);
        Logger.logToMainFile(MusicTrackPlayActivity.getTag(activity), "Music Max Seek : " + String.valueOf(maxVol));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no action
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // no action
    }
}
