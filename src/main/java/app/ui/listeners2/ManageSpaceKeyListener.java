/*
 * Dialog key listener in which Back dismisses the dialog. The method returns false for every key,
 * so the event is never consumed and the dialog's own key handling still runs.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.teo.ManageSpaceView;

public class ManageSpaceKeyListener implements DialogInterface.OnKeyListener
{
    public ManageSpaceKeyListener(ManageSpaceView manageSpaceView)
    {
    }
    
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
			dialog.dismiss();
	    }
		
		return false;
	}	
}
