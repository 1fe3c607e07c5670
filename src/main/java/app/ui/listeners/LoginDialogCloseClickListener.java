/*
 * Closes the dialog given by LoginActivity.getAlertDialog for the bound activity and does nothing
 * else.
 */
package app.ui.listeners;

import android.view.View;

import selnevik.vms.ui.LoginActivity;

public class LoginDialogCloseClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public LoginDialogCloseClickListener(final  LoginActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        LoginActivity.getAlertDialog(activity).dismiss();
    }
}
