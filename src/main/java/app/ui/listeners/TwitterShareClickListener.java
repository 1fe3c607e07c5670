/*
 * Shares through option 2 when online and a social login of type 2 is recorded. Otherwise it shows
 * a progress dialog, clears any stored Twitter session and opens TwitterhandlerActivity. Offline,
 * only the no-internet error appears.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.database.DataStore;
import app.model.ConnectionError;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

import selnevik.vms.twitter.TwitterhandlerActivity;
import selnevik.vms.ui.SocialMediaShareActivity;

/**
 * share with twitter
 */
public class TwitterShareClickListener implements View.OnClickListener {

    public final SocialMediaShareActivity activity;

    public TwitterShareClickListener(SocialMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonFunctions.isInternetAvailable(activity, false)) {
            if (DataStore.hasSocialLogin(activity, 2)) {
                activity.shareVia(2);
            } else {
                DialogUtils.showProgressDialog2(activity, "", "", true, null);
                TwitterhandlerActivity.clearSession(activity, false);
                Intent twIntent = new Intent(activity, TwitterhandlerActivity.class);
                // The extra twsharescreencallfrom records SocialMediaShareActivity, the simple
                // class name of the screen that started the flow.
                twIntent.putExtra("twsharescreencallfrom", SocialMediaShareActivity.class.getSimpleName());
                activity.startActivity(twIntent);
            }
        } else {
            DialogUtils.showSyncError(activity, ConnectionError.NO_INTERNET_CONNECTION);
        }
    }
}
