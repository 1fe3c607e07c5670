/*
 * Click handler that closes the registration activity's dialog and then submits its registration
 * view.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.VehicleRegistrationActivity;

public class DismissAndRefreshListener implements View.OnClickListener {

    public final VehicleRegistrationActivity activity;

    public DismissAndRefreshListener(VehicleRegistrationActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before `submit()` runs, so whatever `submit()` shows next is not
        // covered by this dialog.
        VehicleRegistrationActivity.getDialog(activity).dismiss();
        activity.registrationView.submit();
    }
}
