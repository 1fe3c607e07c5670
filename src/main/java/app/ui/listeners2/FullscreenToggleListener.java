/*
 * Switches the owning fragment's window in and out of a fullscreen, screen-on, immersive state
 * when the video helper reports a fullscreen change.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import app.video.FullscreenHelper;

public class FullscreenToggleListener implements FullscreenHelper.FullscreenListener {

    public final CampaignDetailFragment owner;

    public FullscreenToggleListener(CampaignDetailFragment campaignDetailFragment) {
        owner = campaignDetailFragment;
    }

    public void onFullscreenChanged(boolean enterFullscreen) {
        // Entering sets the flags and exiting clears them, so repeated calls in the same direction
        // leave the window unchanged.
        if (enterFullscreen) {
            // `getAttributes()` returns the layout params, and a changed flag only applies once
            // `setAttributes` is called with them.
            WindowManager.LayoutParams attrs = owner.getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Keeps the display from sleeping while the video is fullscreen.
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            owner.getActivity().getWindow().setAttributes(attrs);

            // hide status/navigation bar when in full screen mode
            ((Activity) owner.context).getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {

            // Exit path: clears the same two window flags that the enter path set.
            WindowManager.LayoutParams attrs = owner.getActivity().getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            owner.getActivity().getWindow().setAttributes(attrs);

            // This replaces the full system UI visibility value, so the hide and immersive flags
            // from the enter path are dropped and only low-profile, dimmed bars remain.
            owner.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        }

    }
}
