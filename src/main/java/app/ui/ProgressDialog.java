/*
 * A Dialog built with the app's CustomProgressDialog style, adding no behavior of its own.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;

import loyaltycommunication.lingerie.R;

public class ProgressDialog extends Dialog
{
	public ProgressDialog(Context context)
	{
		super(context, R.style.CustomProgressDialog);
	}


}
