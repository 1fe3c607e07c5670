/*
 * Click handler that dismisses the dialog given at construction and does nothing else.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener5 implements View.OnClickListener
{


	public final Dialog dialog;

	public DialogDismissListener5(CampaignDetailFragment owner, Dialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		this.dialog.dismiss();


	}

}
