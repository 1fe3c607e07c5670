/*
 * Handles the confirm button of a delete dialog for one row of a campaign list adapter. It closes
 * the dialog, deletes the campaign found at the saved position in the adapter's filtered list
 * through the data store, and shows a short success toast.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import loyaltycommunication.lingerie.R;

import app.database.DataStore;
import app.util2.ApiClient;
import app.util2.DialogUtils;

public class DeleteCampaignClickListener implements View.OnClickListener {
	public final CampaignListFragment.CampaignAdapter holder;
	public final Dialog dialog;
	public final int position;

	public DeleteCampaignClickListener(CampaignListFragment.CampaignAdapter holder, Dialog dialog, int position) {
		this.holder = holder;
		this.dialog = dialog;
		this.position = position;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		// In store-details-only mode the fragment is first marked as following (1) and
		// ApiClient.setStoreFollowing is called with true, before the delete.
		if (this.holder.isStoreDetailsOnly()) {
			this.holder.fragment.storeFollowing = 1;
			ApiClient.setStoreFollowing(this.holder.fragment.context, this.holder.fragment.storeId, true);
		}
		CampaignListFragment.CampaignAdapter campaignAdapter = this.holder;
		// The position is fixed when the listener is built, so the filtered list must still hold
		// the same rows when the button is pressed.
		DataStore.deleteCampaign(this.holder.fragment.context, this.holder.fragment.campaignView, campaignAdapter.filteredCampaigns.items.get(this.position).campaignId);
		DialogUtils.showToastResourceShort(this.holder.fragment.context, R.string.campaign_deleted_successfully);
	}
}
