/*
 * Closes the login activity's countryDialog on Back and returns true so the Back event is
 * consumed; other keys return false and fall through to default handling.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.LoginActivity;

public class LoginBackKeyListener2 implements DialogInterface.OnKeyListener {

    public final LoginActivity activity;

    public LoginBackKeyListener2(final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.countryDialog.dismiss();
            return true;
        }
        return false;
    }
}
