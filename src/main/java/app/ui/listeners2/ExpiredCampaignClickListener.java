/*
 * Deletes expired campaigns through DataStore when clicked and shows a short toast reporting
 * either success or that none were expired. It then closes the host's dialog.
 */
package app.ui.listeners2;

import android.view.View;

import app.database.DataStore;
import app.util2.DialogUtils;
import loyaltycommunication.lingerie.R;

public class ExpiredCampaignClickListener implements View.OnClickListener {

    public final AutoDeleteSettings host;

    public ExpiredCampaignClickListener(AutoDeleteSettings campaignSettingsFragment) {
        this.host = campaignSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        // A true return from deleteExpiredCampaigns picks the success toast, and false picks the
        // no-expired-campaigns toast.
        if (DataStore.deleteExpiredCampaigns(host.context)) {
            DialogUtils.showToastResourceShort(host.context, R.string.delete_success);
        } else {
            DialogUtils.showToastResourceShort(host.context, R.string.no_expired_campaigns);
        }
        // Reached from both branches, so the dialog closes after either toast.
        this.host.dialog.dismiss();
    }
}
