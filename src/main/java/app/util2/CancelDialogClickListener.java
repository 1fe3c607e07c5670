/*
 * Handles a click on the permission dialog's cancel button: it shows an indefinite snackbar with
 * the permission's non-popup message, whose OK action requests the permission, then dismisses the
 * dialog.
 */
package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class CancelDialogClickListener implements View.OnClickListener {
	public final View         view;
	public final String       permission;
	public final Dialog       dialog;
	public final Context      context;

	public CancelDialogClickListener(View view, Context context, String permission, Dialog dialog) {
		this.view = view;
		this.context = context;
		this.permission = permission;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		PermissionHelper.showPermissionSnackbar(view, context, PermissionHelper.getPermissionMessage(permission, false), permission);
		dialog.dismiss();
	}
}
