/*
 * Click handler that sets ProfileFragment2.scrollOnResume to false before dismissing the dialog
 * given at construction.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class OwnerDismissListener implements View.OnClickListener
{


	public final ProfileFragment2 owner;
	public final Dialog dialog;

	public OwnerDismissListener(ProfileFragment2 owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		owner.scrollOnResume = false;
		dialog.dismiss();

	}

}
