/*
 * Click listener that keeps the add-member view it was built with and, on each click, asks that
 * view to show its date picker.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddMemberView;

public class AddMemberSubmitListener  implements View.OnClickListener
{
	public final AddMemberView addMemberView;
    public AddMemberSubmitListener(AddMemberView addMemberView)
    {
        this.addMemberView = addMemberView;
    }
    
	@Override
	public void onClick(View v)
	{
		addMemberView.showDatePicker();
	}	
}
