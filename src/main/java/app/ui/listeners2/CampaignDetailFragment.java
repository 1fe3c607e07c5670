/*
 * Shows one campaign's detail page. readIntentExtras is expected to run before onCreateView;
 * without it, campaign stays null and no campaign content is loaded or shown. onCreateView sets
 * button and header visibility from the app variant and campaignViewType. It then loads the
 * campaign's image URL, or else its URL, into either the video-capable web view or the plain
 * holder, fills in the title and description, and records read status once. A like-result receiver
 * is registered when the view is created and unregistered in onDestroy. The inner web view client
 * keeps a fixed set of links in place and opens all others outside the app.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.log.Logger;
import app.model.Campaign;
import app.model.ConnectionError;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;
import app.web.VideoEnabledWebChromeClient;
import app.web.WebViewHolder;
import core.text.StringUtils;
import selnevik.vms.customviews.VideoEnabledWebView;
import selnevik.vms.ui.SocialMediaShareActivity;

import loyaltycommunication.lingerie.R;

public class CampaignDetailFragment extends BaseFragment {

	public View rootView = null;
	public Context context = null;
	
	public int storeId;
	/**
	 * Used only when the variant has no video support; its layout is added to nonVideoLayout in
	 * onCreateView and removed in onDestroy.
	 */
	public WebViewHolder webViewHolder = null;
	/**
	 * Hidden at once on the plain path, or by CampaignWebViewClient whenever a page finishes on
	 * the video path.
	 */
	public ProgressBar progressBar = null;
	
	public Button saveButton;
	public Button likeButton;
	public ImageView shareButton;
	public ImageView deleteButton;
	public ImageView saveImageView;
	
	public TextView titleView = null;
	public TextView descriptionView = null;
	public TextView dateView = null;
	public ImageView dividerView;
	
	/**
	 * Selects which buttons show, whether data is requested, and the delete wording; the code
	 * tests 1, 2, 3, 4, 6 and 7. It starts as 3, but readIntentExtras sets it to 0 when a bundle
	 * exists without the key, because Bundle.getInt returns 0 for a missing key.
	 */
	public int campaignViewType = 3;
	public Campaign campaign = null;
	public VideoEnabledWebChromeClient videoChromeClient;
	public VideoEnabledWebView webView;
	/**
	 * When true, onCreateView skips the campaign data request, and isStoreFollowingOnly combines
	 * it with storeFollowing.
	 */
	public boolean fromStoreDetails = false;
	public int storeFollowing = 0;
	public String logTag = CampaignDetailFragment.class.getSimpleName();
	
	/**
     * Displays the Campaign detail fragment.
     */
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		
		// The hosting activity is the context for the receiver, broadcast, dialog and toast calls
		// here and in the other methods, so it is set before any of them.
		context = getActivity();
		rootView = inflator.inflate(R.layout.campaign_detail_view, null);
		
		// log the page view
		ItemAnalytics.logViewItem("Campaign Details Page");
		
		/*********  register for Like campaign results *********/
		if (this.likeReceiver == null) {
			// The null check keeps one registration per instance; onDestroy unregisters the
			// receiver and nulls the field, so a later onCreateView registers a new one. Only the
			// like action is in the filter.
			this.likeReceiver = new LikeCampaignReceiver();
			AppUtils.registerReceiver(context, this.likeReceiver, StringUtils.createIntentFilter("filter.likecampaign"));
		}
		
		// Campaign data is requested only when the page was not opened from store details. For
		// view type 3 it is always requested; for other types only on the campaign-info variant
		// with type 6 or 7. For example, type 7 on that variant requests data, while type 1 never
		// does.
		if (!this.fromStoreDetails) {
			if (campaignViewType != 3) {
				if (VariantChecks.showsCampaignInfo()) {
					if(campaignViewType == 7 || campaignViewType == 6) {
						ApiClient.requestCampaignData(context);
					}
				}
			} else {
				ApiClient.requestCampaignData(context);
			}
		}
		
		//webview and loading view
		View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
		// Handed to the video chrome client only; the plain path does not use it.
		View loadingView = getLayoutInflater(). inflate(R.layout.view_loading_video, null);
		
		/*** Button instances ***/
		saveButton = (Button) rootView.findViewById(R.id.savebutton);
		likeButton = (Button) rootView.findViewById(R.id.likebutton);
		shareButton = (ImageView) rootView.findViewById(R.id.sharebutton);
		deleteButton = (ImageView) rootView.findViewById(R.id.deletebutton);
		saveImageView = (ImageView) rootView.findViewById(R.id.saveimage);
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		
		this.webView = (VideoEnabledWebView) rootView.findViewById(R.id.webview_detail_normal);
		// Both web containers are created, but only one is used, chosen by hasVideoSupport below
		// and again in onDestroy.
		this.webViewHolder = new WebViewHolder(context);
		
		titleView = (TextView) rootView.findViewById(R.id.title);
		descriptionView = (TextView) rootView.findViewById(R.id.desc);
		dateView = (TextView) rootView.findViewById(R.id.date);
		dividerView = (ImageView) rootView.findViewById(R.id.divider);
		
		View includeBackLyt = rootView.findViewById(R.id.includeBackButtonLyt);
		includeBackLyt.setVisibility(View.VISIBLE);
		
		// if this app has video, use the WebView containing both video and non video.
		if (VariantChecks.hasVideoSupport()) {
			// Video path: the web view in the layout gets a chrome client with a fullscreen toggle
			// listener. CampaignWebViewClient ignores its constructor argument and hides the
			// progress bar when a page finishes.
			webView.setVisibility(View.VISIBLE);
			videoChromeClient = new VideoWebChromeClient(this, nonVideoLayout, videoLayout, loadingView, webView);
			videoChromeClient.fullscreenListener = new FullscreenToggleListener(this);
			webView.setWebChromeClient(videoChromeClient);
			webView.setWebViewClient(new CampaignWebViewClient(null));
		} else { // the app has no video, use only the simple webview.
			// Plain path: nothing hides the progress bar later, so it is hidden now, and the
			// holder's layout is placed in nonVideoLayout.
			progressBar.setVisibility(View.GONE);
			((RelativeLayout) rootView.findViewById(R.id.nonVideoLayout)).addView(webViewHolder.getLayout());
		}
		
		if(VariantChecks.matchesGroupPa()){
			// Each bold typeface change runs only when the font has been loaded and the target
			// view exists.
			if (null != FontLoader.boldTypeface) {
				if (null != this.titleView) {
					this.titleView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
				if (null != this.saveButton) {
					this.saveButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
			}
			if ((null != FontLoader.boldTypeface) && (null != this.descriptionView)) {
				this.descriptionView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
			}
		}
		
		if(VariantChecks.matchesGroupB()){
			rootView.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
		}

		// These are the base visibilities from the variant checks. The view-type branches, the
		// iqey block and the share-flag block below can override them, so their order matters.
		deleteButton.setVisibility(VariantChecks.showsDeleteButton() ? View.VISIBLE : View.GONE);
		saveImageView.setVisibility(VariantChecks.matchesNotIqeyNudgeBlueLingerie() ? View.VISIBLE : View.GONE);
		shareButton.setVisibility(VariantChecks.isShareEnabled() ? View.VISIBLE : View.GONE);

		if(VariantChecks.hidesDivider() || VariantChecks.swapsBackForShare() || VariantChecks.hidesBackWhenSharing() || VariantChecks.replacesBackWithShare() || VariantChecks.matchesNotIqeyGroupK()){
			// For these variants the back layout shows only when sharing is disabled; otherwise
			// the share button takes its place.
			rootView.findViewById(R.id.includeBackButtonLyt).setVisibility(VariantChecks.isShareEnabled() ? View.GONE : View.VISIBLE);
		}

		RelativeLayout saveLayout = (RelativeLayout) rootView.findViewById(R.id.savelayout);
		saveLayout.setVisibility(View.GONE);
		
		// View-type overrides: type 2 shows delete only on that variant (otherwise the earlier
		// value stays) and hides the save image. Type 1 hides delete. Type 4 hides the save image,
		// delete and share.
		if(campaignViewType == 2) {
			
			if(VariantChecks.matchesNotIqeyNudgeBlueLingerie())
				deleteButton.setVisibility(View.VISIBLE);
			saveImageView.setVisibility(View.GONE);
		} else if(campaignViewType == 1) {
			
			deleteButton.setVisibility(View.GONE);
		} else if(campaignViewType == 4) {
			
			saveImageView.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		}

		// header title variant: show the header options and use the header title
		if(VariantChecks.isIqey()){
			
			((ImageView) rootView.findViewById(R.id.i_qey_button)).setVisibility(View.VISIBLE);
			((RelativeLayout) rootView.findViewById(R.id.headeroption2)).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.title)).setVisibility(View.INVISIBLE);
			// titleView is repointed to the header title, so the subtitle set later lands in the
			// header while the body title stays invisible. The AllCaps filter uppercases text set
			// on that header afterwards.
			titleView = (TextView) rootView.findViewById(R.id.header_title_1);
			TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title_1);
			headerTitle.setFilters(new InputFilter[] {new InputFilter.AllCaps() });
		}

		/*** Set click behaviour ***/

		this.likeButton.setOnClickListener(new LikeCampaignClickListener(this));
		this.saveImageView.setOnClickListener(new ActionClickListener2(this));
		this.saveButton.setOnClickListener(new ToggleClickListener2(this));
		this.deleteButton.setOnClickListener(new ToggleActionClickListener(this));
		this.shareButton.setOnClickListener(new AltActionClickListener(this));
		rootView.findViewById(R.id.includeBackButtonLyt).setOnClickListener(new FinishActivityClickListener(this));
		// Everything below needs a campaign from readIntentExtras; without one the page keeps the
		// layout defaults.
		if (campaign != null) {
			// The image URL takes priority over the plain URL, and when both are empty nothing is
			// loaded. When offline, a toast is shown instead of loading. The load goes to
			// whichever container the variant set up above.
			if (campaign.getImageUrlOrEmpty() != null && campaign.getImageUrlOrEmpty().length() > 0) {
				
				if (!CommonFunctions.isInternetAvailable(this.context, false)) {
					
					DialogUtils.showToastResource(this.context, R.string.check_internet_settings, Toast.LENGTH_SHORT);
				} else {
					
					if (VariantChecks.hasVideoSupport()) {
						webView.loadUrl(campaign.getImageUrlOrEmpty());
					} else {
						webViewHolder.loadUrl(campaign.getImageUrlOrEmpty());
					}
				}
			} else if (campaign.getUrlOrEmpty() != null && campaign.getUrlOrEmpty().length() > 0) {
				
				if (!CommonFunctions.isInternetAvailable(this.context, false)) {
					
					DialogUtils.showToastResource(this.context, R.string.check_internet_settings, Toast.LENGTH_SHORT);
				} else {
					
					if (VariantChecks.hasVideoSupport()) {
						webView.loadUrl(campaign.getUrlOrEmpty());
					} else {
						webViewHolder.loadUrl(campaign.getUrlOrEmpty());
					}
				}
			}
			
			// The trimmed subtitle becomes the title, or the default campaign string when it is
			// blank. A blank name hides the description and divider and clears the description
			// text.
			if (campaign.subtitle != null && campaign.subtitle.trim().length() > 0) {
				titleView.setText(campaign.subtitle.trim());
			} else {
				titleView.setText(R.string.campaign_string);
			}
			
			if (campaign.name != null && campaign.name.trim().length() > 0) {
				descriptionView.setVisibility(View.VISIBLE);
				descriptionView.setText(campaign.name.trim());
				dividerView.setVisibility(View.VISIBLE);
			} else {
				descriptionView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				descriptionView.setText("");
			}
			
			// Only the first matching variant in this chain applies. Group K sets the campaign
			// text but keeps the description hidden, shows the start date formatted by
			// AppUtils.formatDate, and clears the date when formatting gives null or empty text.
			if (VariantChecks.matchesNotIqeyGroupK()) {
				descriptionView.setText(campaign.text);
				descriptionView.setVisibility(View.GONE);
				dateView.setVisibility(View.VISIBLE);
				String formattedStr = AppUtils.formatDate(campaign.startDate);
				if(formattedStr != null && formattedStr.length() > 0){
					dateView.setText(formattedStr);
				} else {
					dateView.setText("");
				}
				descriptionView.setAllCaps(true);
				dateView.setAllCaps(true);
			} else if (VariantChecks.hidesDivider()) {
				
				dividerView.setVisibility(View.GONE);				
        	} else if (VariantChecks.showsCampaignInfo()) {
        		
        		dividerView.setVisibility(View.GONE);
        	} else if (VariantChecks.hidesCampaignText()) {
            	
            	dividerView.setVisibility(View.GONE);
            	dateView.setVisibility(View.GONE);
        		descriptionView.setVisibility(View.GONE);
            }
			
			// On this variant the campaign's shareFlag decides the share button: 1 shows it and
			// any other value hides it, overriding the earlier visibility.
			if (VariantChecks.usesCampaignShareFlag()) {
				shareButton.setVisibility(campaign.shareFlag == 1 ? View.VISIBLE : View.GONE);
			}
			
			//check if campaign is already set to read
			if (!DataStore.hasCampaignStatus(context, "" + campaign.id, 3)) {
				DataStore.setCampaignStatus(context, StringUtils.joinValue(new StringBuilder(), campaign.id, ""), 3, 1);
				//send intent to update unread campaign count in home screen
				Intent updateCount = new Intent("filter.camapignsread");
				updateCount.putExtra("campaignid", campaign.id);
				AppUtils.sendLocalBroadcast(context, updateCount);
			}
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// The holder's layout was added to nonVideoLayout only on the plain path, so it is removed
		// only there. Any exception is logged, so the receiver below is still unregistered.
		try {
			
			if (!VariantChecks.hasVideoSupport()) {
				((RelativeLayout)rootView.findViewById(R.id.nonVideoLayout)).removeAllViews();
				webViewHolder.cancelPendingInputEvents();
			}
		} catch (Exception e) {
			Logger.logToMainFile(logTag, e.getMessage());
		}
		
		// This pairs with the registration in onCreateView; nulling the field lets a new view
		// register again.
		AppUtils.unregisterReceiver(this.context, this.likeReceiver);
		this.likeReceiver = null;
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// On the campaign-info variant, each resume sends a local broadcast with showcampaigninfo
		// set to false whenever the campaigninfoshow preference is true.
		if(VariantChecks.showsCampaignInfo()) {
			if (CommonFunctions.getBooleanPrefOrFalse(context, "campaigninfoshow")) {
				Intent showInfoIntent = new Intent("filter.showheaderinfo");
				showInfoIntent.putExtra("showcampaigninfo", false);
				AppUtils.sendLocalBroadcast(context, showInfoIntent);
			}
		}
	}
	
	/**
	 * True only when opened from store details with storeFollowing 0: (true, 0) gives true, while
	 * (true, 1) and (false, 0) give false.
	 */
	public boolean isStoreFollowingOnly() {
		return this.fromStoreDetails && this.storeFollowing == 0;
	}
	
	/**
	 * The title text follows campaignViewType: 3, 6 and 7 each have their own string, and any
	 * other type uses the fallback. Yes goes to CampaignDeleteConfirmListener and No goes to
	 * DialogDismissListener3; both receive the dialog.
	 */
	public void showDeleteConfirmation() {
		Dialog confirmDialog = DialogUtils.createTeoAlertDialog(context);
		confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		if(campaignViewType == 3){
			((TextView)confirmDialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete);
		}
		else if (campaignViewType == 6) {
			((TextView)confirmDialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_survey);
		}
		else if (campaignViewType == 7) {
			((TextView)confirmDialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_completed_survey);
		}
		else{
			((TextView)confirmDialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete1);
		}
		((Button)confirmDialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
		((Button)confirmDialog.findViewById(R.id.btn_no)).setText(R.string.no);
		((Button)confirmDialog.findViewById(R.id.btn_no)).setOnClickListener(new DialogDismissListener3(this, confirmDialog));
		((Button)confirmDialog.findViewById(R.id.btn_yes)).setOnClickListener(new CampaignDeleteConfirmListener(this, confirmDialog));
		confirmDialog.show();
	}
	
	/**
	 * A false result from DataStore.saveCampaign is shown as the already-saved message.
	 */
	public void saveCampaign() {
		if(DataStore.saveCampaign(context, campaign, true)){
			DialogUtils.showToastResourceShort(context, R.string.campaign_saved_successfully);
		}else{
			DialogUtils.showToastResourceShort(context, R.string.campaign_already_saved);
		}
	}
	
	public void shareCampaign()
	{
		// The campaign is stored in ApiClient.shareContent before the checks, so it stays set even
		// when the error toast appears. The link is the URL when it is non-blank, else the image
		// URL. Blankness is tested after trimming, but the untrimmed value is sent; for example, a
		// URL of three spaces falls through to the image URL.
		ApiClient.shareContent = campaign;

		if(campaign.getUrlOrEmpty() != null && campaign.getUrlOrEmpty().trim().length() > 0)
				{
		
		Intent socialMediaShare = new Intent(this.context,SocialMediaShareActivity.class);
		socialMediaShare.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		socialMediaShare.putExtra("share_message_link", campaign.getUrlOrEmpty());
		socialMediaShare.putExtra("share_message_text", campaign.subtitle);
		socialMediaShare.putExtra("share_picture_link", campaign.extraUrl);
		startActivity(socialMediaShare, null);
		}
		else
		{
			if(campaign.getImageUrlOrEmpty() != null && campaign.getImageUrlOrEmpty().trim().length() > 0)
					{

			Intent socialMediaShare = new Intent(this.context,SocialMediaShareActivity.class);
			socialMediaShare.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			socialMediaShare.putExtra("share_message_link", campaign.getImageUrlOrEmpty());
			socialMediaShare.putExtra("share_message_text", campaign.subtitle);
			socialMediaShare.putExtra("share_picture_link", campaign.extraUrl);
			startActivity(socialMediaShare, null);
			}
			else
			{
				DialogUtils.showToastResource(context, R.string.share_campaignerror, Toast.LENGTH_SHORT);
			}

		}
	}
	
	/**
	 * Use this method for receiving values from activity
	 * dynamically by reading extras
	 * 
	 * @param intent
	 */
	public void readIntentExtras(Intent intent) {
		
		if (intent != null) {
			
			Bundle bundle = intent.getExtras();
			
			if (bundle != null) {
				
				this.campaignViewType = bundle.getInt("whichCampaignView");
				this.campaign = bundle.getParcelable("campaingslistItem");
				this.storeId = bundle.getInt("storeid");
				this.fromStoreDetails = bundle.getBoolean("fromstoredetails");
				this.storeFollowing = bundle.getInt("isStoreFollowing");
			}
		}
	}
	
	/**
	 * Displays a confirmation dialog for execution of various actions.
	 * 
	 * @param delete
	 * @param yes
	 * @param resourceID title text resource
	 */
	public void showConfirmDialog(final int delete, final int yes, final int resourceID) {
		
		final Dialog confirmDialog = DialogUtils.createTeoAlertDialog(context);
		confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		((TextView)confirmDialog.findViewById(R.id.alert_title)).setText(resourceID);
		((Button)confirmDialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
		((Button)confirmDialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
		((Button)confirmDialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);
		((Button)confirmDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogDismissListener5(this, confirmDialog));
		((Button)confirmDialog.findViewById(R.id.btn_yes)).setOnClickListener(new DialogActionListener(this, confirmDialog, delete, yes));
		confirmDialog.show();
	}
	
	/**
	 * Created and registered in onCreateView, then unregistered and cleared in onDestroy.
	 */
	public LikeCampaignReceiver likeReceiver = null;
	
	/**
	 * Checks the kill action first and ignores it. Intents without extras or without a
	 * resultMetaData request are dropped. For the like action the progress dialog is dismissed;
	 * success needs both a SUCCESS kind and a NO_ERROR state, and anything else goes to
	 * ApiClient.handleResponse. Exceptions, such as a null action, are only logged.
	 */
	class LikeCampaignReceiver extends BroadcastReceiver {
		
		public LikeCampaignReceiver() {
		}
		
		@Override
	    public void onReceive(final Context context, final Intent intent) {
			
			// This local logTag shadows the fragment's field, so the value is read through the
			// static getLogTag.
			final String logTag = getLogTag(CampaignDetailFragment.this);
			
			StringUtils.logIntentAction(intent, StringUtils.newBuilder("onReceive()  action: "), logTag);
			
			try {
				
				if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
					return;
				}
				
				Bundle bundle = intent.getExtras();

				if (bundle == null) {
					return;
				}
	            
	            Request request = bundle.getParcelable("resultMetaData");

				if (request == null) {
					return;
				}
	            
	            if (intent.getAction().equalsIgnoreCase("filter.likecampaign")) {
	            	
	            	DialogUtils.dismissProgressDialog();
	            	
	            	if (StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
	            		
	            		DialogUtils.showToastResourceShort(CampaignDetailFragment.this.context, R.string.campaign_liked_successfully);
	            	} else {
	            		
	            		ApiClient.handleResponse(CampaignDetailFragment.this.context, request);
	            	}
	            }
			} catch (Exception e) {
				
				StringUtils.logException(e, logTag);
			}
		}
	}
	
	public static String getLogTag(CampaignDetailFragment campaignDetail) {
		return campaignDetail.logTag;
	}

	/**
	 * Installed only on the video path.
	 */
	private class CampaignWebViewClient extends WebViewClient {
		
		public CampaignWebViewClient(VideoWebChromeClient videoWebChromeClient) {
			
		}
		
		@Override
		public void onPageFinished(final WebView view, final String url) {
			
			super.onPageFinished(view, url);
			// Runs for every finished page, so the progress bar stays hidden after the first load.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			
			StringUtils.logDebugValue("Campaign Detail Page Url : ", url, getLogTag(CampaignDetailFragment.this));
			
			try {
				if (url != null && (url.contains("/web-template/leadform/thank-you.php") || 
						url.toLowerCase().contains(".targeteveryone.com") ||
						url.toLowerCase().contains("bit.ly") ||
						url.toLowerCase().contains("mobisite.aspx") || 
						url.toLowerCase().contains("teo.as"))) {
					
					view.loadUrl(url);
				} else {
					
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent, null);
				}
			} catch (ActivityNotFoundException e) {
				
				Logger.logToMainFile(getLogTag(CampaignDetailFragment.this), StringUtils.newBuilder("Call failed : ").append(e.getMessage()).toString());
				DialogUtils.showToastResourceShort(context, R.string.website_open_error);
			} catch (Exception e) {
				
				Logger.logToMainFile(getLogTag(CampaignDetailFragment.this), e.getMessage());
			}
			
			return true;
		} 
	}
}
