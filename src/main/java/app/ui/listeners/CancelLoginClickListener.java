/*
 * Closes the login activity's alert dialog on click and records through ApiClient, using the
 * application context, that the user is not logged in.
 */
package app.ui.listeners;

import android.view.View;

import app.util2.ApiClient;
import selnevik.vms.ui.LoginActivity;

public class CancelLoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public CancelLoginClickListener(final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        LoginActivity.getAlertDialog(activity).dismiss();

        ApiClient.setLoggedIn(activity.getApplicationContext(), false);
    }
}
