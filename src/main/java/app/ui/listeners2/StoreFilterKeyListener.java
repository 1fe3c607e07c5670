/*
 * Makes the back key close the store filter dialog. Returning true marks the back key as handled,
 * so default handling does not run; every other key returns false and passes on.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.teo.StoreFilterSelection;

public class StoreFilterKeyListener implements DialogInterface.OnKeyListener {
    public final StoreFilterSelection selection;

    public StoreFilterKeyListener(StoreFilterSelection selection) {
        this.selection = selection;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            selection.dialog.dismiss();
            return true;
        }
        return false;
    }
}
