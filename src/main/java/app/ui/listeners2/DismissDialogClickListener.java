/*
 * Dismisses the dialog captured at construction whenever the bound view is clicked; nothing else
 * is touched.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(CampaignListFragment.CampaignAdapter holder, Dialog errorDialog) {
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
