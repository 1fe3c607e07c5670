/*
 * Key listener that dismisses the dialog given to its constructor when a back-key event arrives.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyDismisser implements DialogInterface.OnKeyListener {

    public final Dialog dialog;

    public DialogKeyDismisser(final Dialog dialogToDismiss) {
        dialog = dialogToDismiss;
    }

    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int keycode, final KeyEvent keyEvent) {

        if (keycode == KeyEvent.KEYCODE_BACK) {

            dialog.dismiss();
        }

        // Returning false leaves every key event unconsumed, so the dialog's own back handling
        // still runs after the dismiss.
        return false;
    }
}
