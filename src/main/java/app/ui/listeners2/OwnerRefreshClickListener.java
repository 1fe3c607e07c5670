/*
 * Click listener that asks the profile fragment to show its country picker for that fragment's
 * current country-code field type.
 */
package app.ui.listeners2;

import android.view.View;

public class OwnerRefreshClickListener implements View.OnClickListener
{
	public final ProfileFragment2 owner;
	
	public OwnerRefreshClickListener(ProfileFragment2 owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		owner.showCountryPicker(owner.countryCodeFieldType);
	}
	
}
