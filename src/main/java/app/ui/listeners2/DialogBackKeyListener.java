/*
 * Dismisses the stored dialog when a back key event arrives and always returns false, so the event
 * still counts as unhandled and default key handling goes on.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public DialogBackKeyListener(StampCardDetailView stampCardDetailView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int n, KeyEvent keyEvent) {
        if (n == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
        }
        return false;
    }

    public final Dialog dialog;
}
