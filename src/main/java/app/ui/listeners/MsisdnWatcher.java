package app.ui.listeners;

import android.telephony.PhoneNumberFormattingTextWatcher;

import selnevik.vms.ui.LoginActivity;

/**
 * Formats the mobile number as the user types it. The separators it adds are stripped again by
 * CommonFunctions.normalizePhoneNumber before the number is sent.
 */
public class MsisdnWatcher extends PhoneNumberFormattingTextWatcher {

    public final LoginActivity activity;

    public MsisdnWatcher(LoginActivity activity) {
        this.activity = activity;
    }
}
