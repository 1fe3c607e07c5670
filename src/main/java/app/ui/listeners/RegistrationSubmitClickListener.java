/*
 * Validates and submits the email typed into the registration email dialog. The dialog and its
 * et_email field are looked up through RegistrationActivity.getEmailDialog on every use. A valid
 * trimmed address is stored on the activity and a new code is requested with resendCode, and only
 * then does the dialog close.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.util2.DialogUtils;
import app.util2.NumberUtil;

import selnevik.vms.ui.RegistrationActivity;

import loyaltycommunication.lingerie.R;

/**
 * Submit email address and dismiss the dialog
 */
public class RegistrationSubmitClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public RegistrationSubmitClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText emailText = (EditText) RegistrationActivity.getEmailDialog(activity).findViewById(R.id.et_email);
        if (emailText != null) {
            // Validation runs on the trimmed text, so surrounding spaces never cause a rejection;
            // an invalid address only shows a short toast, and the dialog stays open for another
            // try.
            if (!NumberUtil.isValidEmail(emailText.getText().toString().trim())) {
                DialogUtils.showToastResourceShort(activity, R.string.invalid_email_id);
            } else {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden while the dialog is still shown, because the field's
                // window token is needed for that.
                imm.hideSoftInputFromWindow(
                        ((EditText) RegistrationActivity.getEmailDialog(activity).findViewById(R.id.et_email))
                                .getWindowToken(), 0);
                RegistrationActivity.setEmailAddress(activity, emailText.getText().toString().trim());
                activity.resendCode();
                RegistrationActivity.getEmailDialog(activity).dismiss();
            }
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    ((EditText) RegistrationActivity.getEmailDialog(activity).findViewById(R.id.et_email))
                            .getWindowToken(), 0);
            DialogUtils.showToastResource(activity, R.string.errortextmessage, Toast.LENGTH_SHORT);
            RegistrationActivity.getEmailDialog(activity).dismiss();
        }
    }
}
