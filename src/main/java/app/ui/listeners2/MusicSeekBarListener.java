/*
 * Seeks the playing track while the user drags the seek bar. tracking is true only between start
 * and stop touch, so progress set by code outside a drag is ignored. The seek is skipped when the
 * media service or its player is null.
 */
package app.ui.listeners2;

import android.widget.SeekBar;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicTrackPlayActivity activity;
    public boolean tracking;

    public MusicSeekBarListener(MusicTrackPlayActivity activity) {
        this.activity = activity;
        tracking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The fromUser flag is not used; tracking alone decides whether to seek.
        if (tracking) {
            if (MusicTrackPlayActivity.getMediaService(activity) != null) {
                if (MusicTrackPlayActivity.getMediaService(activity).mediaPlayer != null) {
                    MusicTrackPlayActivity.getMediaService(activity).mediaPlayer.seekTo(i);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }
}
