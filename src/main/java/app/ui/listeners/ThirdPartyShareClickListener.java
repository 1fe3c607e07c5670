/*
 * Shares through option 3 when online. If a social login of type 3 is recorded, it makes sure the
 * static ApiClient.googlePlusNetworkWrapper exists and then shares. Otherwise it shows a progress
 * dialog, replaces that wrapper with a new GoogleSignInActivity and starts sign-in on it. Offline,
 * only the no-internet error appears.
 */
package app.ui.listeners;

import android.view.View;

import app.database.DataStore;
import app.model.ConnectionError;
import signin.GoogleSignInActivity;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

import selnevik.vms.ui.SocialMediaShareActivity;

/**
 * Share via option 3, signing in first when needed
 */
public class ThirdPartyShareClickListener implements View.OnClickListener {

    public final SocialMediaShareActivity activity;

    public ThirdPartyShareClickListener(SocialMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonFunctions.isInternetAvailable(activity, false)) {
            if (DataStore.hasSocialLogin(activity, 3)) {
                // A wrapper left from earlier is reused; a new one is created only when the static
                // field is null.
                if (ApiClient.googlePlusNetworkWrapper == null) {
                    ApiClient.googlePlusNetworkWrapper = new GoogleSignInActivity(activity, false, true);
                }

                activity.shareVia(3);
            } else {
                DialogUtils.showProgressDialog2(activity, "", "", true, null);
                ApiClient.googlePlusNetworkWrapper = null;
                final GoogleSignInActivity plusWrapper = new GoogleSignInActivity(activity, false, true);
                // The new wrapper is stored in the static field before onSignInStart and
                // onSignInSuccess are called through it.
                ApiClient.googlePlusNetworkWrapper = plusWrapper;
                ApiClient.googlePlusNetworkWrapper.onSignInStart(activity);
                ApiClient.googlePlusNetworkWrapper.onSignInSuccess();
            }
        } else {
            DialogUtils.showSyncError(activity, ConnectionError.NO_INTERNET_CONNECTION);
        }
    }
}
