/*
 * Saves the server settings held in AppConfig to the private "account_data" preferences, closes
 * the settings dialog and marks the user as logged in.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import app.config2.AppConfig;
import app.util2.ApiClient;
import app.util2.VariantChecks;
import selnevik.vms.ui.LoginActivity;

import loyaltycommunication.lingerie.R;

public class SaveLoginSettingsClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final Dialog dialog;

    public SaveLoginSettingsClickListener(
            final LoginActivity activity,
            final Dialog dialog){

        this.activity  = activity;
        this.dialog  = dialog;
    }

    @Override
    public void onClick(View v) {

        // The token in the dialog's userauth field, nested in serverview, is read only when the
        // current token is blank after trimming; a token already set is kept.
        if(AppConfig.userAuthToken.trim().length() <= 0 ) {
            AppConfig.userAuthToken= core.text.StringUtils.textOf(((EditText)dialog.findViewById(R.id.serverview).findViewById(R.id.userauth)));
        }

        SharedPreferences.Editor editor = activity.getSharedPreferences("account_data", ContextWrapper.MODE_PRIVATE).edit();
        editor.putString("serverlink",AppConfig.webapi_base_url);
        // For the group T variant the token is left out, while the server link, sender ID and
        // environment are always written.
        if (!VariantChecks.matchesGroupT()) {
            editor.putString("userauthtoken", AppConfig.userAuthToken);
        }
        editor.putString("gcmsender",AppConfig.senderID);
        editor.putInt("whichserver",AppConfig.api_environment);
        // commit writes synchronously, so the settings are stored before the dialog closes and the
        // logged-in flag is set.
        editor.commit();
        dialog.dismiss();

        ApiClient.setLoggedIn(activity.getApplicationContext(), true);
    }

}
