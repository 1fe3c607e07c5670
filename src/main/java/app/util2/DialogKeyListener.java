/*
 * Handles keys on the permission dialog: the back key requests the permission through
 * PermissionHelper.hasPermission with isFromDialog true, then dismisses the dialog.
 */
package app.util2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
	public final View         view;
	public final String       permission;
	public final Context      context;
	public final int requestCode;

	public DialogKeyListener(Context context, View view, int requestCode, String permission) {
		this.context = context;
		this.view = view;
		this.requestCode = requestCode;
		this.permission = permission;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			PermissionHelper.hasPermission(context, requestCode, permission, true);
			dialog.dismiss();

		}
		// Returning false reports every key, back included, as not consumed.
		return false;
	}
}
