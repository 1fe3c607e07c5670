/*
 * On a tap it closes the update dialog and then finishes the updater activity, without opening
 * anything else.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import selnevik.vms.ui.AppUpdaterActivity;

/**
 * Dismiss dialog and close the updater on update later
 */
public class UpdateLaterClickListener implements View.OnClickListener {

    public final AppUpdaterActivity activity;
    public final Dialog dialog;


    public UpdateLaterClickListener(AppUpdaterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
