/*
 * Closes whichever dialog it is attached to when the back key arrives, and returns false for every
 * key, so the key is never marked as consumed here.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.LoginActivity;

/**
 * Dismiss dialog on back key press
 */
public class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public BackKeyDismissListener(LoginActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }

        return false;
    }
}
