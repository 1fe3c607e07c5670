/*
 * Dismisses the manage-space view's dialog on click. When no dialog is set, the click does
 * nothing.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.ManageSpaceView;

public class ManageSpaceDismissListener implements View.OnClickListener {
    public final ManageSpaceView view;

    public ManageSpaceDismissListener(ManageSpaceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.dialog != null) {
            this.view.dialog.dismiss();
        }
    }
}
