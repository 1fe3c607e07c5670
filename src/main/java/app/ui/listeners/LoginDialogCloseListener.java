package app.ui.listeners;

import android.view.View;

import app.util2.ApiClient;

import selnevik.vms.ui.LoginActivity;

/**
 * Close dialog and update the client state
 */
public class LoginDialogCloseListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginDialogCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // blockDialog must already be set on the activity. The client state is saved as false
        // after it closes.
        activity.blockDialog.dismiss();
        ApiClient.saveState(activity.getApplicationContext(), false);
    }
}
