/*
 * If the campaign fragment reports store-following-only, the click asks for confirmation with
 * prompt message 1; otherwise it saves the campaign directly.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.ApiClient;

public class ToggleClickListener2 implements View.OnClickListener {
	public final CampaignDetailFragment owner;
	
	public ToggleClickListener2(final CampaignDetailFragment fragment) {
		this.owner = fragment;
	}
	
	public void onClick(View v) {
		if(this.owner.isStoreFollowingOnly()) {
			this.owner.showConfirmDialog(1, 2, ApiClient.getPromptMessage(1));
		} else {
			this.owner.saveCampaign();
		}
	}
}
