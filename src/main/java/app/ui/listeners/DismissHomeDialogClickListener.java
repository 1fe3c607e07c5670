/*
 * Dismisses the home activity's alertDialog field on click; the field is read at click time, so
 * whichever dialog it then holds is closed.
 */
package app.ui.listeners;

import android.view.View;

import selnevik.vms.ui.HomeScreenActivityTEO;

public class DismissHomeDialogClickListener implements View.OnClickListener {

    public final HomeScreenActivityTEO activity;

    public DismissHomeDialogClickListener(final HomeScreenActivityTEO activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
