/*
 * Closes the share screen on a tap; passing 0 and 0 to overridePendingTransition right after
 * finish turns off the exit animation.
 */
package app.ui.listeners;

import android.view.View;

import selnevik.vms.ui.SocialMediaShareActivity;

/**
 * Dismiss social media share activity on close button press
 */
public class ShareCloseClickListener implements View.OnClickListener {

    public final SocialMediaShareActivity activity;

    public ShareCloseClickListener(SocialMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
