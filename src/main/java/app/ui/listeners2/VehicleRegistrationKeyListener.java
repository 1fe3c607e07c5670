package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.util2.CommonFunctions;

import selnevik.vms.ui.teo.VehicleRegistrationActivity;

public class VehicleRegistrationKeyListener implements DialogInterface.OnKeyListener
{
    
	public final VehicleRegistrationActivity activity;
    
    public VehicleRegistrationKeyListener(VehicleRegistrationActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Back reapplies the locale, dismisses the dialog and returns false. Every other key
		// returns false and is left to the dialog's default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
			CommonFunctions.applyLocale(activity, "");
			dialog.dismiss();
			return false;
	    }
		
		return false;
	}	
	
}
