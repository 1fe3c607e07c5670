/*
 * Click listener that dismisses the dialog passed to its constructor whenever its view is clicked.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener3 implements View.OnClickListener
{
	public final Dialog dialog;
	
	public DialogDismissListener3(CampaignDetailFragment campaignFragment, Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)  
	{
		dialog.dismiss();
	}
	
}
