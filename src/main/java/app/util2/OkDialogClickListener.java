package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * OK action: passes isFromDialog true, so hasPermission calls ActivityCompat.requestPermissions when not granted. The
 * dialog closes either way.
 */
public final class OkDialogClickListener implements View.OnClickListener {
	public final View         view;
	public final String       permission;
	public final Dialog       dialog;
	public final Context      context;
	public final int requestCode;

	public OkDialogClickListener(Context context, View view, int requestCode, String permission, Dialog dialog) {
		this.context = context;
		this.view = view;
		this.requestCode = requestCode;
		this.permission = permission;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		PermissionHelper.hasPermission(context, requestCode, permission, true);
		dialog.dismiss();
	}
}
