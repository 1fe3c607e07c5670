/*
 * Closes the dialog, clears five temporary entries from the private account_data preferences and
 * finishes the registration activity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import selnevik.vms.ui.RegistrationActivity;

/**
 * Reset registration
 */
public class RegistrationResetClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;
    public final Dialog dialog;

    public RegistrationResetClickListener(RegistrationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SharedPreferences.Editor preferenceeditor = activity.getSharedPreferences("account_data", 0).edit();
        preferenceeditor.remove("preftempcountrycode");
        preferenceeditor.remove("preftempIsocountrycode");
        preferenceeditor.remove("preftempmsisdn");
        preferenceeditor.remove("preftempActivationCode");
        preferenceeditor.remove("preftemppartnerid");
        // commit writes synchronously, so the removals are stored before finish is called; a key
        // that is absent is skipped without error.
        preferenceeditor.commit();
        activity.finish();
    }
}
