/*
 * Closes the dialog when the back key reaches it, after clearing the profile fragment's
 * scrollOnResume flag. Both branches return false, so the key event is never reported as consumed
 * and other key codes pass through untouched.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyDismissListener
    implements android.content.DialogInterface.OnKeyListener
{

    public BackKeyDismissListener( ProfileFragment2 localProfileFragment2, Dialog localDialog2)
    {
        profileFragment = localProfileFragment2;
        dialog = localDialog2;
    }

    @Override
    public boolean onKey( DialogInterface paramDialogInterface, int keycode, KeyEvent event)
    {
        if (keycode == KeyEvent.KEYCODE_BACK)
        {
            profileFragment.scrollOnResume = false;
            dialog.dismiss();
            return false;
        }
        return false;
    }

    public final Dialog dialog;
    public final ProfileFragment2 profileFragment;
}
