package app.ui.listeners2;

import android.view.View;

public class OwnerUpdateClickListener implements View.OnClickListener
{
	public final DialogHolderFragment owner;
	
	public OwnerUpdateClickListener(DialogHolderFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		// A click opens the date picker; nothing is updated here.
		owner.showDatePicker();
	}
	
}
