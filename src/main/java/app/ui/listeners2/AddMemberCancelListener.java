/*
 * Click listener that keeps the add-member view it was built with and, on each click, asks that
 * view to show its country picker.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddMemberView;

public class AddMemberCancelListener   implements View.OnClickListener
{
	public final AddMemberView addMemberView;
    public AddMemberCancelListener(AddMemberView addMemberView)
    {
        this.addMemberView = addMemberView;
    }
    
	@Override
	public void onClick(View v)
	{
		addMemberView.showCountryPicker();
	}	
	
}
