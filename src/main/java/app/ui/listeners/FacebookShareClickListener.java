/*
 * Starts a Facebook share from the share screen. After logging the tap it checks connectivity,
 * then either shares at once through option 1 when a Facebook login exists, or clicks the screen's
 * Facebook login button to start a login first.
 */
package app.ui.listeners;

import android.view.View;

import facebook.FacebookUtils;
import app.log.Logger;
import app.model.ConnectionError;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

import com.facebook.login.widget.LoginButton;

import selnevik.vms.ui.SocialMediaShareActivity;

import loyaltycommunication.lingerie.R;

/**
 * Share with Facebook
 */
public class FacebookShareClickListener implements View.OnClickListener {

    public final SocialMediaShareActivity activity;

    public FacebookShareClickListener(SocialMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.logToMainFile(SocialMediaShareActivity.getTag(activity), "FACEBOOK : setOnClickListener : Share");
        if (!CommonFunctions.isInternetAvailable(activity, false)) {
            DialogUtils.showSyncError(activity, ConnectionError.NO_INTERNET_CONNECTION);
            return;
        }
        if (FacebookUtils.isFacebookLoggedIn()) {
            activity.shareVia(1);
        } else {
            // The view with id fb_share must be a LoginButton, or the cast throws.
            LoginButton fbAuth = (LoginButton) activity.findViewById(R.id.fb_share);
            fbAuth.performClick();
        }
    }
}
