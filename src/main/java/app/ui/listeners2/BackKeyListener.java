/*
 * Key listener for a dialog that closes the owning view's `countryDialog` when the back key is
 * pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.teo.AddMemberView;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    public final AddMemberView view;

    public BackKeyListener(AddMemberView addMemberView) { view = addMemberView;}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the dialog's own back handling does not
        // run; every other key returns false and keeps its default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            view.countryDialog.dismiss();
            return true;
        }
        return false;
    }
}
