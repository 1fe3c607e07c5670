package app.core.ui.screens;

import android.webkit.WebChromeClient;

import selnevik.vms.ui.teo.CampaignDetailedListActivity;

/**
 * Chrome client of the campaign rows' web views. Setting one lets the pages' JavaScript dialogs
 * and progress callbacks work with the default handling.
 */
public class CampaignWebChromeClient extends WebChromeClient {
	public final CampaignDetailedListActivity.CampaignAdapter adapter;

	public CampaignWebChromeClient(CampaignDetailedListActivity.CampaignAdapter adapter) {
		this.adapter = adapter;
	}
}
