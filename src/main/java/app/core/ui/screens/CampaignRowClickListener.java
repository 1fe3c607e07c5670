package app.core.ui.screens;

import android.view.View;

import app.util2.DialogUtils;
import selnevik.vms.ui.teo.CampaignDetailedListActivity;

/**
 * A tap on a campaign row only closes the search keyboard; the row's buttons carry the actions.
 */
public class CampaignRowClickListener implements View.OnClickListener {
	public final CampaignDetailedListActivity.CampaignAdapter adapter;

	public CampaignRowClickListener(CampaignDetailedListActivity.CampaignAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.hideKeyboard(adapter.activity);
	}
}
