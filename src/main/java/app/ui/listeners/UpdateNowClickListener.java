package app.ui.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config2.AppConfig;

import selnevik.vms.ui.AppUpdaterActivity;

/**
 * Opens marketUrl, then closes the dialog and the updater.
 */
public class UpdateNowClickListener implements View.OnClickListener {

    public final AppUpdaterActivity activity;
    public final Dialog dialog;

    public UpdateNowClickListener(AppUpdaterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If no app handles the URL, the dialog still closes.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.marketUrl));
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No app on the device can open marketUrl.
        }
        dialog.dismiss();
        activity.finish();
    }
}
