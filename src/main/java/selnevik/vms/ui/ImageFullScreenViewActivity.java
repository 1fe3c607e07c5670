/*
 * Shows one image full-screen and without a title bar, taking its path from the "url" intent
 * extra. onCreate must set the layout before it calls loadThumbnail, because that method looks up
 * the thumbnail view in the layout. The view and the url are kept in public fields. The back key
 * closes the screen with no transition, and onDestroy dismisses any dialogs that DialogUtils holds
 * for it.
 */
package selnevik.vms.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import app.log.Logger;
import app.ui.listeners2.LaunchActivity;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.StorageHelper;

import selnevik.vms.customviews.AspectImageView;

import loyaltycommunication.lingerie.R;

/**
 * This class represents the Image full screen view activity.
 */
public class ImageFullScreenViewActivity extends LaunchActivity {

	public AspectImageView thumbnail = null;
	public String imageUrl = null;

	public String logTag = ImageFullScreenViewActivity.class.getSimpleName();

	/**
	 * Update thumbnail
	 */
	public void loadThumbnail() {

		thumbnail = (AspectImageView) findViewById(R.id.thumbnail);

		// A null, empty or blank url such as "  " shows the default image, and so does a file
		// whose bitmap fails to load.
		if (null != imageUrl && imageUrl.trim().length() > 0) {

			Bitmap bmp = BitmapUtils.loadBitmapFromFile(this, imageUrl,
					 1,
					StorageHelper.getThumbsDir(this));

			if (bmp != null) {

				// Anything setImageBitmap throws, including an Error such as running out of
				// memory, is logged instead of crashing the activity. The view is then left
				// without the new bitmap.
				try {
					thumbnail.setImageBitmap(bmp);
				} catch (Throwable e) {
					Logger.logException(logTag, e);
				}

			} else {
				thumbnail.setImageResource(R.drawable.default_img);
			}
		} else {
			thumbnail.setImageResource(R.drawable.default_img);
		}

	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_fullscreen);
		
		Intent intent = getIntent();
		if (intent != null) {
			imageUrl = intent.getStringExtra("url");
		}

		loadThumbnail();
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DialogUtils.dismissAllDialogs(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			finish();
			// Passing 0 for both animations removes the exit transition that finish() would
			// otherwise play.
			overridePendingTransition(0, 0);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
