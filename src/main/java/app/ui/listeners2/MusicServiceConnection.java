/*
 * Binds MusicTrackPlayActivity to an AudioPlayerService. On connection it stores the service on
 * the activity and sets serviceBound. If the service's player is already playing, it posts a
 * MusicTrackRefreshTask to the UI thread. On disconnection only the flag is cleared and the stored
 * service stays.
 */
package app.ui.listeners2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.audio.AudioPlayerService;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicServiceConnection implements ServiceConnection {
    public final MusicTrackPlayActivity activity;

    public MusicServiceConnection(MusicTrackPlayActivity musicTrackPlayActivity) {
        activity = musicTrackPlayActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
          // The cast holds only when the bound service returns an AudioPlayerService.LocalBinder;
          // any other binder throws ClassCastException.
          AudioPlayerService.LocalBinder binder = (AudioPlayerService.LocalBinder) service;

                MusicTrackPlayActivity.setMediaService(activity, binder.getService());
                activity.serviceBound = true;

            // Nothing is posted for a null, absent or paused player.
            if (MusicTrackPlayActivity.getMediaService(activity)!=null) {
                if (MusicTrackPlayActivity.getMediaService(activity).mediaPlayer != null
                        && MusicTrackPlayActivity.getMediaService(activity).mediaPlayer.isPlaying()) {
                    activity.runOnUiThread(new MusicTrackRefreshTask(this));
                }
            }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceBound = false;

    }
}
