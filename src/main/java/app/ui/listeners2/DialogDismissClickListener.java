/*
 * Click handler that closes the dialog the registration activity exposes through its static
 * `getDialog` accessor.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.VehicleRegistrationActivity;

public class DialogDismissClickListener implements View.OnClickListener {

    public final VehicleRegistrationActivity activity;

    public DialogDismissClickListener(VehicleRegistrationActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // The dialog is looked up on each click rather than stored, so the listener reaches
        // whichever dialog the activity holds at that moment.
        VehicleRegistrationActivity.getDialog(activity).dismiss();
    }
}
