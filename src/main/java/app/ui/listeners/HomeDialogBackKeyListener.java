/*
 * Dismisses the home activity's alertDialog when the Back key reaches it, but returns false for
 * every key, so the dialog still runs its own key handling afterwards.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.HomeScreenActivityTEO;

public class HomeDialogBackKeyListener implements DialogInterface.OnKeyListener {

    public final HomeScreenActivityTEO activity;

    public HomeDialogBackKeyListener(final HomeScreenActivityTEO activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.alertDialog.dismiss();
        }
        return false;
    }
}
