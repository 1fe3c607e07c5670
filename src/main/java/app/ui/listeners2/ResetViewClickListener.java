/*
 * Click listener that resets a membership card fragment: it clears the fields, hides both the
 * empty and card layouts, then lets the fragment update its status.
 */
package app.ui.listeners2;

import android.view.View;

public class ResetViewClickListener   implements View.OnClickListener
{
	public final MembershipCardFragment owner;
	
	public ResetViewClickListener(MembershipCardFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		owner.clearFields();
		
		owner.emptyLayout.setVisibility(View.GONE);
		
		owner.cardLayout.setVisibility(View.GONE);
		
		owner.updateStatus();
	}
	
}
