/*
 * On click, moves focus to drMobileEdit when isTbMobility or isTbTrucks is true, otherwise to
 * cityEdit, then refreshes the contacts summary and dismisses interestsDialog.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.VariantChecks;

public class FocusClickListener implements View.OnClickListener
{


	public final ProfileFragment2 owner;

	public FocusClickListener(ProfileFragment2 owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		if((VariantChecks.isTbMobility()) || (VariantChecks.isTbTrucks()))
		{
			owner.drMobileEdit.requestFocus();
		}
		else owner.cityEdit.requestFocus();
		owner.updateContactsSummary();
		owner.interestsDialog.dismiss();
	}

}
