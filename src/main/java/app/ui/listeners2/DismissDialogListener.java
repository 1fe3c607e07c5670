/*
 * Dialog button handler that dismisses whichever dialog delivered the click, whatever button was
 * pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(StoreListFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
