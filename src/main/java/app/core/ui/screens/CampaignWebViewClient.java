package app.core.ui.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.Logger;
import app.util2.DialogUtils;
import selnevik.vms.ui.teo.CampaignDetailedListActivity;

import loyaltycommunication.lingerie.R;

/**
 * Link handling for the campaign rows, with the same rule as the campaign detail page: campaign
 * pages stay in the row's web view, any other link opens through an ACTION_VIEW intent.
 */
public class CampaignWebViewClient extends WebViewClient {
	public final CampaignDetailedListActivity.CampaignAdapter adapter;

	public CampaignWebViewClient(CampaignDetailedListActivity.CampaignAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			if (url != null && (url.contains("/web-template/leadform/thank-you.php") ||
					url.toLowerCase().contains(".targeteveryone.com") ||
					url.toLowerCase().contains("bit.ly") ||
					url.toLowerCase().contains("mobisite.aspx") ||
					url.toLowerCase().contains("teo.as"))) {
				view.loadUrl(url);
			} else {
				adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		} catch (ActivityNotFoundException e) {
			Logger.logToMainFile(CampaignDetailedListActivity.class.getSimpleName(), "Call failed : " + e.getMessage());
			DialogUtils.showToastResourceShort(adapter.activity, R.string.website_open_error);
		} catch (Exception e) {
			Logger.logToMainFile(CampaignDetailedListActivity.class.getSimpleName(), e.getMessage());
		}
		// The branch above decides; the web view never follows a link on its own.
		return true;
	}
}
