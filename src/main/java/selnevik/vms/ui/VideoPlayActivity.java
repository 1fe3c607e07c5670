/*
 * Plays up to three video sources named in the launching Intent, showing a thumbnail over the
 * player until playback is prepared. onCreate builds a RelativeLayout holding a VideoView and a
 * thumbnail ImageView, loads the first non-null of the pre-roll, main and post URLs, and wires up
 * the media controller plus the completion and error listeners. surfaceCreated starts playback
 * under a progress dialog, onPrepared removes the dialog and the thumbnail, and reloadVideo
 * switches to the main or post source and brings both back. Cancelling the progress dialog, or
 * pressing back, ends the screen with RESULT_OK. currentSource records the loaded source: 1
 * pre-roll, 2 main, 3 post.
 */
package selnevik.vms.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import app.model.PathNode;
import app.ui.listeners.VideoCompletionListener;
import app.ui.listeners.VideoErrorListener;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.StorageHelper;

import loyaltycommunication.lingerie.R;

@SuppressWarnings("deprecation")	@SuppressLint("NewApi")
/**
* 
* Plays the video, given the url.
*
*/
public class VideoPlayActivity extends Activity implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, MediaController.MediaPlayerControl, DialogInterface.OnCancelListener {

    private String LOG_TAG = VideoPlayActivity.class.getSimpleName();
  
    public VideoView videoView = null;
    /**
     * This is the VideoView's surface holder; the activity registers as its callback so that
     * surfaceCreated triggers the first start.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * It is created with the fast-forward/rewind flag set to true and is given the VideoView, not
     * this activity, as the player it controls.
     */
    public MediaController mediaController;
    public String preVideoUrl = null;
    public String videoUrl = null;
    public String postVideoUrl = null;
    public PathNode referenceId = null;
    public boolean isPortrait =true;
    /**
     * This is the RelativeLayout set as the content view. Later methods cast it back to
     * RelativeLayout to find children by tag, so it stays null when no video URL was given.
     */
    public View contentLayout=null;
    public int currentSource =0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Crashlytics is initialized on every create, before the intent is read.
        Fabric.with(this, new Crashlytics());
        if (null != intent) {
            videoUrl = intent.getStringExtra("video_url");
            preVideoUrl = intent.getStringExtra("pre_video_url");
            postVideoUrl = intent.getStringExtra("post_video_url");
            referenceId = intent.getParcelableExtra("reference_id");
            intent.getBooleanExtra("isVideoinProtraitMode",false);
        }
        
        // Saved state is checked only when the intent lacks the URL or the reference, and a saved
        // value replaces a field only when it is non-null. The pre and post URLs are never
        // restored, because onSaveInstanceState does not store them.
        if ((null == videoUrl) || (null == referenceId)) {
            if (null != savedInstanceState) {
                String videoUrlValue = savedInstanceState.getString("video_url");
                if (null != videoUrlValue) {
                    videoUrl = videoUrlValue;
                }

                PathNode refferenceValue = savedInstanceState.getParcelable("reference_id");
                if (null != refferenceValue) {
                    referenceId = refferenceValue;
                }
            }
        }

        // Without a main URL, no views are built and the activity shows no content.
        if (videoUrl != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            
            RelativeLayout rl = new RelativeLayout(this);
            rl.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            videoView = new VideoView(this);
            videoView.setLayoutParams(params);
            videoView.setTag("video");
            
            rl.addView(videoView);

            // The ImageView is added after the VideoView, so it is drawn on top and covers the
            // video until onPrepared hides it.
            ImageView videoImageView = new ImageView(this);
            videoImageView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            videoImageView.setTag("image");

			if (null != referenceId) {
				// The thumbnail file name is derived from the reference and read from the thumbs
				// directory. A null bitmap leaves the image view empty.
				PathNode fileName = new PathNode("id.img.thumb", referenceId);
				Bitmap bm = BitmapUtils.loadBitmapFromFile(this, fileName.getPath(), 1, StorageHelper.getThumbsDir(this));
            	if (null != bm) {
            		videoImageView.setImageBitmap(bm);
            	}
            }                         
 
            rl.addView(videoImageView);

            contentLayout = rl;
            setContentView(contentLayout);
            
            // getTag() is called on every child, so each child added to this layout must carry a
            // tag.
            int videoViewChildCount = ((RelativeLayout) contentLayout).getChildCount();
            for (int i = 0; i < videoViewChildCount; ++i) {
                View videoViewTagId = ((RelativeLayout) contentLayout).getChildAt(i);
                if (videoViewTagId.getTag().equals("video")) {
                    videoView = (VideoView) ((RelativeLayout) contentLayout).getChildAt(i);
                }
            }

            surfaceHolder = videoView.getHolder();
            surfaceHolder.addCallback(this);

            // Pre-roll wins over main, and main wins over post. With all three set, the pre-roll
            // loads first, and the main and post URLs are reached later only through reloadVideo.
            if (null != preVideoUrl) {
                videoView.setVideoURI(Uri.parse(preVideoUrl));
                currentSource =1;
            } else if (null != videoUrl) {

            	String vurl = videoUrl;
				if(videoUrl != null && videoUrl.startsWith("file://"))
				{
					videoView.setVideoPath(videoUrl);
				}	
                else
            	videoView.setVideoURI(Uri.parse(vurl));
                currentSource =2;
            } else if (null != postVideoUrl) {
                videoView.setVideoURI(Uri.parse(postVideoUrl));
                currentSource =3;
            } else {
				setResult(Activity.RESULT_OK);
				this.finish();
				overridePendingTransition(0,0);
            }

            // Keeps the display awake while the VideoView is shown.
            videoView.setKeepScreenOn(true);

            videoView.setOnPreparedListener(this);

            mediaController = new MediaController(this, true);
            mediaController.setAnchorView(videoView);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);
            videoView.requestFocus();

            // Both listener objects are given this activity.
            videoView.setOnCompletionListener(new VideoCompletionListener(this));
            videoView.setOnErrorListener(new VideoErrorListener(this));
        }
        
        // The translucent pixel format is set on every path, including when no video URL was
        // found.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The progress dialog can still be showing if the activity is destroyed before onPrepared
        // runs.
        DialogUtils.dismissProgressDialog();
    }

    /**
     * Deal the back key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back always finishes with RESULT_OK whichever source is playing, and the event still
        // reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            setResult(Activity.RESULT_OK);
    		this.finish();
    		overridePendingTransition(0,0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    	// Dismisses the dialog raised by surfaceCreated or reloadVideo, then hides the thumbnail
    	// so the video frame is visible before playback starts.
    	DialogUtils.dismissProgressDialog();

        /**
         * Hiding the image view to get ready to play video.,
         */
        int videoViewChildCount = ((RelativeLayout) contentLayout).getChildCount();
        for (int i = 0; i < videoViewChildCount; ++i) {
            View videoViewTagId = ((RelativeLayout) contentLayout).getChildAt(i);
            if (videoViewTagId.getTag().equals("image")) {
            	((ImageView) ((RelativeLayout) contentLayout).getChildAt(i)).setVisibility(ImageView.GONE);
            }           
        }
        videoView.start();
        if(null != referenceId)
        {
        	
        }
    }

    @Override
    public void onSaveInstanceState(Bundle oldInstanceState) {

        // Only the main URL and the reference survive recreation.
        oldInstanceState.putString("video_url", videoUrl);
        oldInstanceState.putParcelable("reference_id", referenceId);
		super.onSaveInstanceState(oldInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        videoView.seekTo(i);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        // This and the next two methods report pause and seeking as unsupported to any caller of
        // this MediaPlayerControl, although the controller itself was given the VideoView as its
        // player.
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        // Returns 0 rather than an audio session id.
        return 0;
    }

    public void reloadVideo(String videURL) {
        // postVideoUrl is checked first, and both checks ignore case. A URL matching neither
        // leaves the current source loaded, but the loading dialog and thumbnail are still shown.
        // For example, reloadVideo(videoUrl) loads the main source and sets currentSource to 2.
        if (videURL.equalsIgnoreCase(postVideoUrl)) {
            videoView.setVideoURI(Uri.parse(postVideoUrl));
            currentSource =3;
        } else if (videURL.equalsIgnoreCase(videoUrl)) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            currentSource =2;
        }

        // The dialog is cancelable and this activity is its cancel listener, so a user cancel ends
        // the screen through onCancel.
        DialogUtils.showProgressDialog2(this, "", getString(R.string.list_loading), true, this);

        mediaController.setVisibility(View.VISIBLE);

        /**
         * Returing image view to play the video,
         */
        int videoViewChildCount = ((RelativeLayout) contentLayout).getChildCount();
        for (int i = 0; i < videoViewChildCount; ++i) {
            View videoViewTagId = ((RelativeLayout) contentLayout).getChildAt(i);
            if (videoViewTagId.getTag().equals("image")) {
            	((ImageView) ((RelativeLayout) contentLayout).getChildAt(i)).setVisibility(ImageView.VISIBLE);
            }          
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Runs each time the surface is created. VideoView.start before preparation only records
        // the wish to play, so playback begins once the source is ready and onPrepared then
        // dismisses this dialog.
        DialogUtils.showProgressDialog2(this, "", getString(R.string.list_loading), true, this);
        
        videoView.start();
        mediaController.setVisibility(View.VISIBLE);
        
        
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		// The guard skips stopping when the view is already null, because it is nulled right after
		// playback stops.
		if(null != videoView) {
			videoView.stopPlayback();
			videoView = null;
		}
		// Cancelling exits with RESULT_OK, the same result the back key gives.
		setResult(Activity.RESULT_OK);
		this.finish();
		overridePendingTransition(0,0);
	}

}
