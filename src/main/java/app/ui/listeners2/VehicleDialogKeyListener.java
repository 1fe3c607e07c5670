/*
 * Key listener for VehicleRegistrationView's country dialog: Back dismisses view.countryDialog and
 * returns true to consume the key, while any other key returns false and passes through.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.teo.VehicleRegistrationView;

public class VehicleDialogKeyListener implements DialogInterface.OnKeyListener
{


	public final VehicleRegistrationView view;

	public VehicleDialogKeyListener(VehicleRegistrationView view)
	{
		this.view = view;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
		this.view.countryDialog.dismiss();
		flag = true;}
		return flag;

	}

}
