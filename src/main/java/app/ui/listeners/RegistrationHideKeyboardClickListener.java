/*
 * Closes the registration email dialog after hiding the soft keyboard attached to its et_email
 * field.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import selnevik.vms.ui.RegistrationActivity;

import loyaltycommunication.lingerie.R;

/**
 * Dismiss keyboard and dialog
 */
public class RegistrationHideKeyboardClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public RegistrationHideKeyboardClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before dismissal because the field's window token belongs to the
        // dialog's window; once the dialog is gone, the token no longer points at a shown window.
        imm.hideSoftInputFromWindow(
                ((EditText) RegistrationActivity.getEmailDialog(activity).findViewById(R.id.et_email))
                        .getWindowToken(), 0);
        RegistrationActivity.getEmailDialog(activity).dismiss();
    }
}
