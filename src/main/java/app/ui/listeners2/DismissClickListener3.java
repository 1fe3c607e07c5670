/*
 * Closes the validation activity's alert dialog on click, then clears the validation-pending flag
 * through ApiClient, passing the application context rather than the activity itself.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.ApiClient;

import selnevik.vms.ui.teo.AppValidationActivity;

public class DismissClickListener3
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        AppValidationActivity.getAlertDialog(activity).dismiss();
        ApiClient.setValidationPending(activity.getApplicationContext(), false);
    }

    public final AppValidationActivity activity;

    public DismissClickListener3( AppValidationActivity localAppValidationActivity)
    {
        activity = localAppValidationActivity;
    }
}
