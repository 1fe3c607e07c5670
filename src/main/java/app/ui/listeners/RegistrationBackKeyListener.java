/*
 * On the back key it closes the registration email dialog fetched from the activity, not the
 * dialog argument, and returns true to consume the key; other keys pass through.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.RegistrationActivity;

/**
 * Dismiss dialog on back press
 */
public class RegistrationBackKeyListener implements DialogInterface.OnKeyListener {

    public final RegistrationActivity activity;

    public RegistrationBackKeyListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RegistrationActivity.getEmailDialog(activity).dismiss();
            return true;
        }
        return false;
    }
}
