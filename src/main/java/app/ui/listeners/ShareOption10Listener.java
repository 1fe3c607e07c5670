/*
 * Starts sharing through option 10 of the share screen's shareVia whenever the attached view is
 * tapped.
 */
package app.ui.listeners;

import android.view.View;

import selnevik.vms.ui.SocialMediaShareActivity;

/**
 * Share via option 10
 */
public class ShareOption10Listener implements View.OnClickListener {

    public final SocialMediaShareActivity activity;

    public ShareOption10Listener(SocialMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareVia(10);

    }
}
