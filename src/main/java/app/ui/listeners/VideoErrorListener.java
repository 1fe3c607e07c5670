/*
 * On a playback error resets the player, ignoring anything reset throws, and returns false, which
 * makes MediaPlayer call its completion listener next.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import selnevik.vms.ui.VideoPlayActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public VideoErrorListener(final VideoPlayActivity activity){
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        if(null != mp){
            try{
                mp.reset();
            }catch(Throwable tt){}
        }
        return false;
    }
}
