package app.ui.listeners;

import android.view.View;

import selnevik.vms.ui.RegistrationActivity;

/**
 * Exit registration on click
 */
public class RegistrationExitClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public RegistrationExitClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // openHomeAfterRegistration runs before the terms dialog closes and the activity finishes.
        activity.openHomeAfterRegistration();
        RegistrationActivity.getTermsDialog(activity).dismiss();
        activity.finish();
        // Zero animations suppress the exit transition.
        activity.overridePendingTransition(0, 0);
    }
}
