/*
 * Dismisses whichever dialog delivers a Back key event, holding no reference to the activity, and
 * returns false so the dialog's default key handling still runs.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.LoginActivity;

public class LoginDialogBackKeyListener implements DialogInterface.OnKeyListener {

    public LoginDialogBackKeyListener(final LoginActivity activity){

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }

        return false;
    }
}
