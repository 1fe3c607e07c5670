package app.core.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import selnevik.vms.ui.teo.CampaignDetailedListActivity;

/**
 * Filters the campaign list on every edit of the search field.
 */
public class SearchTextWatcher implements TextWatcher {

	public final CampaignDetailedListActivity activity;

	public SearchTextWatcher(CampaignDetailedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Before the adapter exists there is nothing to filter.
		if (activity.adapter != null) {
			activity.adapter.filterCampaigns(s.toString());
		}
	}
}
