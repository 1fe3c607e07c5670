/*
 * Reads the password field from the login alert dialog, hands it to verifyPassword, then dismisses
 * that dialog.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import app.util2.DialogUtils;
import selnevik.vms.ui.LoginActivity;

import loyaltycommunication.lingerie.R;

public class PasswordSubmitClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public PasswordSubmitClickListener(final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String password = ((TextView)LoginActivity.getAlertDialog(activity).findViewById(R.id.password)).getText().toString();
        // Empty text shows a short toast and returns early, leaving the dialog open to type again;
        // any non-empty text, even whitespace, is passed on.
        if(password.length()<=0)
        {
            DialogUtils.showToastResourceShort(activity, R.string.password_empty_error);
            return;
        }
        activity.verifyPassword(password);
        LoginActivity.getAlertDialog(activity).dismiss();
    }
}
