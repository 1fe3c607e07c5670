/*
 * On click, closes the login alert dialog, shows a loading progress dialog with an empty title,
 * and then calls sendRegistration on the activity, so the progress dialog is already up when
 * registration starts.
 */
package app.ui.listeners;

import android.view.View;

import app.util2.DialogUtils;
import selnevik.vms.ui.LoginActivity;

import loyaltycommunication.lingerie.R;

public class ConnectClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public ConnectClickListener(final LoginActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        LoginActivity.getAlertDialog(activity).dismiss();

        DialogUtils.showProgressDialog2(activity, "", activity.getString(R.string.list_loading), true, null);

        activity.sendRegistration();
    }
}
