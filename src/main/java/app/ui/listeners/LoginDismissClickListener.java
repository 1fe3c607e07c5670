/*
 * On a tap it calls applyLocale with an empty string on the application context, then closes the
 * alert dialog that LoginActivity.getAlertDialog returns for this activity.
 */
package app.ui.listeners;

import android.view.View;

import app.util2.CommonFunctions;

import selnevik.vms.ui.LoginActivity;

/**
 * Dismiss alert dialog on click
 */
public class LoginDismissClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginDismissClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonFunctions.applyLocale(activity.getApplicationContext(), "");
        LoginActivity.getAlertDialog(activity).dismiss();
    }
}
