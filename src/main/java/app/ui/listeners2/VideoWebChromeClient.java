package app.ui.listeners2;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.web.VideoEnabledWebChromeClient;

import selnevik.vms.customviews.VideoEnabledWebView;

public class VideoWebChromeClient extends VideoEnabledWebChromeClient
{
	/**
	 * Instantiates a new video web chrome client.
	 *
	 * @param activityNonVideoView the activity non video view
	 * @param activityVideoView the activity video view
	 * @param loadingVideoView the loading video view
	 * @param webView the web view
	 */
	public VideoWebChromeClient(CampaignDetailFragment campaignFragment, View activityNonVideoView, ViewGroup activityVideoView, View loadingVideoView, VideoEnabledWebView webView)
	{
		super(activityNonVideoView, activityVideoView, loadingVideoView, webView);
	}

	/**
	 * Page-load progress is ignored, so nothing here reacts while the web view loads.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
	}
}
