package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.teo.AppValidationActivity;

import app.util2.CommonFunctions;

public class BackKeyListener2 implements DialogInterface.OnKeyListener {
    public final AppValidationActivity activity;

    public BackKeyListener2(AppValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Runs on both key down and key up, so the locale is applied twice per Back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonFunctions.applyLocale(activity.getApplicationContext(), "");
            // False lets the dialog handle Back normally; every other key is left to it too.
            return false;
        }
        return false;

    }
}
