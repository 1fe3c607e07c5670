/*
 * Routes a click on the loyalty card detail screen either straight to host.applyMembership() or
 * through a confirmation alert built on the host's context. The alert comes from
 * DialogUtils.createTeoAlertDialog, takes its title from ApiClient's message resource for the
 * error code, and shows only Yes and Cancel, each wired to a listener holding the host and this
 * dialog.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util2.ApiClient;
import app.util2.DialogUtils;

import loyaltycommunication.lingerie.R;

public class ConfirmDeleteClickListener implements View.OnClickListener
{


	public final LoyaltyCardDetailFragment host;

	public ConfirmDeleteClickListener(LoyaltyCardDetailFragment host)
	{
		this.host = host;
	}

	public void onClick(View v)
	{
		// With applyFlag set and state 0, a confirmation alert shows the message for error
		// code 1. Yes passes codes 1 and 4 on, and Cancel dismisses. Otherwise membership is
		// applied directly.
		boolean isLoggedIn = host.applyFlag && host.state == 0;
		if(isLoggedIn)
		{
			// One variable feeds both the message lookup and the Yes listener, so the shown
			// message and the code passed on always match.
			int errorCode = 1;
			Context localContext = host.context;
			int messageId = ApiClient.getErrorMessageRes(errorCode);
			Dialog localDialog = DialogUtils.createTeoAlertDialog(localContext);
			localDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			((TextView)localDialog.findViewById(R.id.alert_title)).setText(messageId);
			((Button)localDialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
			((Button)localDialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
			((Button)localDialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);
			((Button)localDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogDismissListener6(host,localDialog));
			((Button)localDialog.findViewById(R.id.btn_yes)).setOnClickListener(new ApplyDialogClickListener(host,localDialog,errorCode,4));
			localDialog.show();
		}
		else
		{
			host.applyMembership();
		}
	}

}
