/*
 * Closes the stored dialog when a back key event reaches this key listener.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class KeyDismissListener implements DialogInterface.OnKeyListener {

    public final Dialog dialog;

    public KeyDismissListener(AddCustomLoyaltyCard card, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }
}
