package app.ui.listeners2;

import android.view.View;

public class OwnerRefreshClickListener implements View.OnClickListener
{
	public final DialogHolderFragment owner;
	
	public OwnerRefreshClickListener(DialogHolderFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		// Opens the country picker for whatever field type the owner holds at click time.
		owner.showCountryPicker(owner.countryCodeFieldType);
	}
	
}
