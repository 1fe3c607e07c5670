/*
 * Closes the fragment's country dialog on the back key and consumes that key; every other key
 * returns false, so default handling applies.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener2
        implements DialogInterface.OnKeyListener {

    public final ProfileFragment2 fragment;

    public DialogKeyListener2(ProfileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // If keyCode is back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.countryDialog.dismiss();
            return true;
        }
        return false;
    }

}
