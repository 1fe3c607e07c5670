package app.core.ui.screens;

import android.view.View;

import app.database.DataStore;
import app.util2.DialogUtils;
import selnevik.vms.ui.teo.CampaignDetailedListActivity;

import loyaltycommunication.lingerie.R;

/**
 * Saves the row's campaign. A false result from DataStore.saveCampaign is reported with the
 * already-saved message.
 */
public class SaveCampaignClickListener implements View.OnClickListener {
	public final CampaignDetailedListActivity.CampaignAdapter adapter;
	public final int position;

	public SaveCampaignClickListener(CampaignDetailedListActivity.CampaignAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Position indexes visibleCampaigns as captured when the row was bound.
		if (DataStore.saveCampaign(adapter.activity, adapter.visibleCampaigns.items.get(position), true)) {
			DialogUtils.showToastResourceShort(adapter.activity, R.string.campaign_saved_successfully);
		} else {
			DialogUtils.showToastResourceShort(adapter.activity, R.string.campaign_already_saved);
		}
	}
}
