/*
 * Confirm-button handler that dismisses the vehicle registration dialog obtained from the
 * activity's static getDialog. Only after that does it ask the activity to finish with its result.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.VehicleRegistrationActivity;

public class VehicleRegistrationConfirmListener implements View.OnClickListener
{
	public final VehicleRegistrationActivity activity;
	
    public VehicleRegistrationConfirmListener(VehicleRegistrationActivity activity)
	{
        this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		VehicleRegistrationActivity.getDialog(activity).dismiss();
		activity.finishWithResult();
	}
	
}
