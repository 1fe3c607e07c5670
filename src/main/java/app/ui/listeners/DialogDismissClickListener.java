/*
 * Closes the dialog passed in at construction whenever the attached view is tapped; the clicked
 * view itself plays no part.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import selnevik.vms.ui.RegistrationActivity;

/**
 * Dismiss dialog on click
 */
public class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener(RegistrationActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
