/*
 * Chooses what plays after a video ends, using currentSource as the stage: at 1 it reloads
 * videoUrl, or postVideoUrl if videoUrl is null; at 2 it reloads postVideoUrl. With no next URL,
 * or any other source value, the activity finishes with RESULT_OK.
 */
package app.ui.listeners;

import android.app.Activity;
import android.media.MediaPlayer;

import selnevik.vms.ui.VideoPlayActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPlayActivity activity;

    public VideoCompletionListener(final VideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        if(1 == activity.currentSource){
            if(null != activity.videoUrl){
                activity.reloadVideo(activity.videoUrl);
            }else if(null != activity.postVideoUrl){
                activity.reloadVideo(activity.postVideoUrl);
            }else{
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                // Passing 0, 0 turns off the closing animation, so the screen ends without a
                // transition.
                activity.overridePendingTransition(0, 0);
            }

        }else if(2 == activity.currentSource){
            if(null != activity.postVideoUrl){
                activity.reloadVideo(activity.postVideoUrl);
            }else{
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }

        }else{
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
