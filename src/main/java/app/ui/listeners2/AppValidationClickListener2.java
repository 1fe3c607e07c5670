/*
 * Click handler for the validation dialog's button: it dismisses the activity's alert dialog,
 * tells ApiClient the dialog closed, then stores the validation flag as false.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.ApiClient;
import selnevik.vms.ui.teo.AppValidationActivity;

public class AppValidationClickListener2 implements View.OnClickListener {
    public final AppValidationActivity activity;

    public AppValidationClickListener2(AppValidationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AppValidationActivity.getAlertDialog(activity).dismiss();
        ApiClient.onValidationDialogClosed(activity);
        ApiClient.updateValidationFlag(activity.getApplicationContext(), false);

    }
}
