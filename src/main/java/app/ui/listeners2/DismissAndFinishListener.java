/*
 * Closes the dialog and then finishes the owning maintenance-details activity when the bound view
 * is clicked.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import selnevik.vms.ui.teo.MaintenanceRepairDetailsActivity;

public final class DismissAndFinishListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MaintenanceRepairDetailsActivity activity;

    public DismissAndFinishListener(Dialog dialog, MaintenanceRepairDetailsActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed first, so it is detached before the activity begins finishing.
        dialog.dismiss();
        activity.finish();
    }
}
