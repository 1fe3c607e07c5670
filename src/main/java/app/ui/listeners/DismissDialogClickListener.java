/*
 * Dismisses the dialog it was built with; the LoginActivity argument is accepted but not kept, so
 * only the dialog is held.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import selnevik.vms.ui.LoginActivity;

public class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(final LoginActivity activity, final Dialog dialog){

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
