/*
 * On the back key it calls applyLocale with an empty string on the application context, closes the
 * dialog and returns false; every other key returns true, so the dialog receives no other key
 * events.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.util2.CommonFunctions;

import selnevik.vms.ui.LoginActivity;

/**
 * Dismiss dialog on back button press
 */
public class LoginBackKeyListener implements DialogInterface.OnKeyListener {

    public final LoginActivity activity;

    public LoginBackKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonFunctions.applyLocale(activity.getApplicationContext(), "");
            dialog.dismiss();
            return false;
        }
        return true;
    }
}
