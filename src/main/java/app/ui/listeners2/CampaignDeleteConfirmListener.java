/*
 * Confirm-button handler for a campaign delete dialog. On click it closes the dialog and deletes
 * the fragment's campaign through DataStore, using the fragment's view type and campaign id. It
 * then shows a short success toast and finishes the hosting activity with no exit animation, which
 * requires the fragment's context to be an Activity.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.database.DataStore;
import app.util2.DialogUtils;

import loyaltycommunication.lingerie.R;

public class CampaignDeleteConfirmListener implements View.OnClickListener
{
	
	public final CampaignDetailFragment campaignFragment;
	
	public final Dialog confirmDialog;
	
	public CampaignDeleteConfirmListener(CampaignDetailFragment campaignFragment, Dialog confirmDialog)
	{
		this.campaignFragment = campaignFragment;
		this.confirmDialog = confirmDialog;
	}
	
	@Override
	public void onClick(View v)  
	{
		confirmDialog.dismiss();
		
		DataStore.deleteCampaign(campaignFragment.context, campaignFragment.campaignViewType, campaignFragment.campaign.id);
		DialogUtils.showToastResourceShort(campaignFragment.context, R.string.campaign_deleted_successfully);
		((Activity)campaignFragment.context).finish();
		((Activity)campaignFragment.context).overridePendingTransition(0, 0);
	}
	
}
