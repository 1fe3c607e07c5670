/*
 * On a tap it calls applyLocale with an empty string on the application context, then closes the
 * terms dialog that RegistrationActivity.getTermsDialog returns for this activity.
 */
package app.ui.listeners;

import android.view.View;

import app.util2.CommonFunctions;

import selnevik.vms.ui.RegistrationActivity;

/**
 * Dismiss dialog
 */
public class RegistrationDismissClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public RegistrationDismissClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonFunctions.applyLocale(activity.getApplicationContext(), "");
        RegistrationActivity.getTermsDialog(activity).dismiss();
    }
}
