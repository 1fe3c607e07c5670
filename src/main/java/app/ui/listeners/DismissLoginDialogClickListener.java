/*
 * Closes the dialog that LoginActivity.getAlertDialog returns for the bound activity, looked up at
 * click time rather than stored.
 */
package app.ui.listeners;

import android.view.View;

import selnevik.vms.ui.LoginActivity;

public class DismissLoginDialogClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public DismissLoginDialogClickListener(final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        LoginActivity.getAlertDialog(activity).dismiss();
    }
}
