/*
 * Closes the footer's dialog on the back key, using the dialog stored at construction rather than
 * the one passed to onKey, and returns false so the key is not consumed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.TabViewFooter;

public class FooterDialogKeyListener implements DialogInterface.OnKeyListener {

    public final Dialog dialog;

    public FooterDialogKeyListener(TabViewFooter footer, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }

        return false;
    }
}
