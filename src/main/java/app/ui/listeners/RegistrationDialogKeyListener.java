/*
 * On the back key it calls applyLocale with an empty string on the application context, closes the
 * dialog and returns false; every other key returns true, so the dialog never sees it.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.util2.CommonFunctions;

import selnevik.vms.ui.RegistrationActivity;

/**
 * Dismiss dialog on back press
 */
public class RegistrationDialogKeyListener implements DialogInterface.OnKeyListener {

    public final RegistrationActivity activity;

    public RegistrationDialogKeyListener(RegistrationActivity activity) {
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
