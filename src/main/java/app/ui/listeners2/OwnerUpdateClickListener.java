/*
 * Click listener that asks the profile fragment it holds to show its date picker on every click.
 */
package app.ui.listeners2;

import android.view.View;

public class OwnerUpdateClickListener implements View.OnClickListener
{
	public final ProfileFragment2 owner;
	
	public OwnerUpdateClickListener(ProfileFragment2 owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		owner.showDatePicker();
	}
	
}
