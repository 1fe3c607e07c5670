/*
 * Closes the given dialog on click. The adapter passed to the constructor is not stored.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import selnevik.vms.ui.teo.CampaignDetailedListActivity;

public class DismissClickListener5 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener5(CampaignDetailedListActivity.CampaignAdapter hld, Dialog nr) {
        dialog = nr;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
