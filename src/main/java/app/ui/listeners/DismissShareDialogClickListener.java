/*
 * Dismisses the home activity's newVersionDialog, reaching the activity through the
 * HomeScreenReceiver's activity field at click time.
 */
package app.ui.listeners;

import android.view.View;

import selnevik.vms.ui.HomeScreenActivityTEO;

public class DismissShareDialogClickListener implements View.OnClickListener {

    public final HomeScreenActivityTEO.HomeScreenReceiver parent;

    public DismissShareDialogClickListener(final HomeScreenActivityTEO.HomeScreenReceiver parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.newVersionDialog.dismiss();
    }
}
