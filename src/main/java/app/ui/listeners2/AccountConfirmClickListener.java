/*
 * Handles the confirm button of the account dialog on the validation screen. It closes the dialog,
 * resets stored account and external app data, and, when the login is to be remembered, keeps the
 * entered phone details in the "account_data" preferences. It then reports the confirmation to
 * ApiClient. The constructor captures these values so that the later click can use them.
 */
package app.ui.listeners2;

import android.content.SharedPreferences;
import android.view.View;

import app.util2.ApiClient;
import app.util2.StorageHelper;
import selnevik.vms.ui.teo.AppValidationActivity;

public class AccountConfirmClickListener implements View.OnClickListener {

    public final AppValidationActivity activity;

    public final boolean rememberLogin;

    public final String countryCode;

    public final String isoCountryCode;

    public final String msisdn;

    public final String partnerId;

    public AccountConfirmClickListener(AppValidationActivity activity, boolean rememberLogin, String countryCode, String isoCountryCode, String msisdn, String partnerId) {
        this.activity = activity;
        this.rememberLogin = rememberLogin;

        this.countryCode = countryCode;
        this.isoCountryCode = isoCountryCode;
        this.msisdn = msisdn;
        this.partnerId = partnerId;
    }

    @Override
    public void onClick(View view) {

        AppValidationActivity.getAlertDialog(activity).dismiss();

        // The three storage calls run before the temporary values below are written.
        StorageHelper.saveAccountData(activity, true);
        StorageHelper.clearExternalAppData();
        StorageHelper.clearAccountData(activity);

        // Only a remembered login saves the country codes, number and partner id under the
        // "preftemp" keys and sets "appstartstatus" to 1.
        if (rememberLogin) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("account_data", 0).edit();
            editor.putString("preftempcountrycode", countryCode);
            editor.putString("preftempIsocountrycode", isoCountryCode);
            editor.putString("preftempmsisdn", msisdn);
            editor.putString("preftemppartnerid", partnerId);
            editor.putInt("appstartstatus", 1);
            // commit() writes synchronously, so the values are stored before the ApiClient call
            // runs.
            editor.commit();
        }
        // The flag is passed on whether or not anything was saved above.
        ApiClient.onAccountConfirmed(activity.getApplicationContext(), rememberLogin);
    }
}
