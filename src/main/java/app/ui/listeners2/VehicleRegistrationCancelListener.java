/*
 * Cancel-button handler for the vehicle registration dialog. It first reapplies the locale with an
 * empty argument, then dismisses the dialog returned by the activity's static getDialog.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.CommonFunctions;

import selnevik.vms.ui.teo.VehicleRegistrationActivity;

public class VehicleRegistrationCancelListener implements View.OnClickListener
{
	public final VehicleRegistrationActivity activity;
    public VehicleRegistrationCancelListener(VehicleRegistrationActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v)
	{
		CommonFunctions.applyLocale(activity, "");
        VehicleRegistrationActivity.getDialog(activity).dismiss();
	}	
}
