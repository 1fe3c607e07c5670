/*
 * Carries a user name chosen in the login dialog: on click it closes that dialog, passes the name
 * to onTermsLoaded and shows a loading dialog.
 */
package app.ui.listeners;

import android.view.View;

import app.util2.DialogUtils;
import app.util2.VariantChecks;
import selnevik.vms.ui.LoginActivity;

import loyaltycommunication.lingerie.R;

public class LoginWithUserNameClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final String userName;

    public LoginWithUserNameClickListener(final LoginActivity activity, final String userName){

        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {

        LoginActivity.getAlertDialog(activity).dismiss();

        activity.onTermsLoaded(userName);

        DialogUtils.showProgressDialog2(activity, "", activity.getString(R.string.list_loading), true, null);

        // A request follows only when isLargeGroup holds: the group A variant checks for an
        // invalid account, any other sends registration; otherwise no further call is made here.
        if (VariantChecks.isLargeGroup()) {
            if (VariantChecks.matchesGroupA()) {
                activity.checkInvalidAccount();
            } else {
                activity.sendRegistration();
            }
        }
    }
}
