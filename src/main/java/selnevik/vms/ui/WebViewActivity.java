/*
 * Hosts one WebView screen that shows either a URL or raw HTML passed in through the launching
 * Intent, with back, forward and refresh buttons, a header and a tab footer. onCreate reads the
 * Intent extras, hides bars on request, configures the WebView and starts the first load behind a
 * progress dialog. PageClient then sends each navigated URL either into the WebView or out to
 * another app. On each finished page it dismisses the dialog and re-syncs the arrow buttons with
 * the history. Cancelling the dialog, a "filter.killYourselfNow" broadcast, or Back with no
 * history closes the screen.
 */
package selnevik.vms.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import core.text.StringUtils;
import io.fabric.sdk.android.Fabric;

import app.config2.AppConfig;
import app.model.PathNode;
import app.ui.listeners2.BaseActivity;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener {

	/**
	 * Assigned in onCreate; onStart and onClick dereference it directly, while onKeyDown checks it
	 * for null first.
	 */
	public WebView webView;
	/**
	 * Set from the "reference_id" extra when present, otherwise left null, and handed to the tab
	 * footer on each resume.
	 */
	public PathNode referenceData;
	/**
	 * Created and registered in onCreate only while null, then unregistered and cleared in
	 * onDestroy.
	 */
	public KillSwitchReceiver killSwitchReceiver;

	/**
	 * Lets PageClient reach verifyConnection on its enclosing activity.
	 */
	public static void verifyConnectionFor(WebViewActivity activity) {
		activity.verifyConnection();
	}

	/**
	 * Runs before each navigation. A missing network only produces a short toast and does not stop
	 * the load. A new progress dialog is shown only when none is already showing, and this
	 * activity is its cancel listener.
	 */
	public final void verifyConnection() {

		Boolean isInternetPresent = CommonFunctions.isInternetAvailable(this, false);

		if (!isInternetPresent) {
			DialogUtils.showToast(this, getString(R.string.check_internet_settings), Toast.LENGTH_SHORT);
		}

		if (!DialogUtils.isProgressDialogShowing()) {
			DialogUtils.showProgressDialog2(this, "", "", true, this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Keeps navigation inside the WebView only for http and https URLs; media links and every
	 * other scheme go to an external app.
	 */
	class PageClient extends WebViewClient {

		public PageClient() {
		}

		/**
		 * Every load ends here, so the dialog opened by onCreate or verifyConnection is dismissed.
		 * Each arrow button is then enabled or disabled, with its matching drawable, according to
		 * whether there is history to move through.
		 */
		public void onPageFinished(WebView view, String url) {

			DialogUtils.dismissProgressDialog();

			if (!webView.canGoBack()) {
				((Button) findViewById(R.id.backward)).setEnabled(false);
				((Button) findViewById(R.id.backward)).setBackgroundResource(R.drawable.disable_back);
			} else {
				((Button) findViewById(R.id.backward)).setEnabled(true);
				((Button) findViewById(R.id.backward)).setBackgroundResource(R.drawable.backward);
			}

			if (!webView.canGoForward()) {
				((Button) findViewById(R.id.forward)).setEnabled(false);
				((Button) findViewById(R.id.forward)).setBackgroundResource(R.drawable.disable_forward);
			} else {
				((Button) findViewById(R.id.forward)).setEnabled(true);
				((Button) findViewById(R.id.forward)).setBackgroundResource(R.drawable.forward);
			}

			super.onPageFinished(view, url);
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			verifyConnectionFor(WebViewActivity.this);

			if (url.endsWith(".mp3")) {

				DialogUtils.dismissProgressDialog();

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			} else if (url.contains(".mp4?")) {

				DialogUtils.dismissProgressDialog();

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			} else if (url.startsWith("mailto:")) {

				DialogUtils.dismissProgressDialog();

				// Only the recipient from the parsed mailto URL is forwarded; the text, subject
				// and CC extras are sent empty.
				MailTo mt = MailTo.parse(url);

				Intent i = new Intent(Intent.ACTION_SEND);

				i.putExtra(Intent.EXTRA_EMAIL, new String[] { mt.getTo() });
				i.putExtra(Intent.EXTRA_TEXT, "");
				i.putExtra(Intent.EXTRA_SUBJECT, "");
				i.putExtra(Intent.EXTRA_CC, "");
				i.setType("message/rfc822");

				startActivity(i);

				view.reload();

			} else if (url.startsWith("tel:")) {

				DialogUtils.dismissProgressDialog();

				// ACTION_DIAL fills in the dialer without placing the call.
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(i);

			} else if (url.startsWith("geo:")) {

				DialogUtils.dismissProgressDialog();

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				// The dialog shown by verifyConnectionFor stays up until onPageFinished dismisses
				// it.
				view.loadUrl(url);

			} else {

				// Any other scheme is offered to whichever app can handle it. When no app can,
				// ActivityNotFoundException is swallowed and the current page stays as it is.
				DialogUtils.dismissProgressDialog();

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
				}
			}
			return true;
		}
	}

	/**
	 * Called when the user cancels the progress dialog; the screen closes with no exit animation.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Back and forward act only when the matching history exists, and they show the dialog first
	 * so that onPageFinished can dismiss it. Both refresh views share one branch. Any exception
	 * thrown during a click is caught and dropped.
	 */
	@Override
	public void onClick(View v) {

		try {

			switch (v.getId()) {

			case R.id.backward:

				if (webView.canGoBack()) {
					verifyConnection();
					webView.goBack();
				}

				break;

			case R.id.forward:

				if (webView.canGoForward()) {
					verifyConnection();
					webView.goForward();
				}

				break;

			case R.id.refresh_header:
			case R.id.refresh:

				verifyConnection();

				webView.reload();

				break;

			case R.id.header_logo_image:

				ApiClient.openHomeScreen(this, null, false, true);

				break;

			default:
				break;
			}
		} catch (Throwable th) {

		}

	}

	/**
	 * requestWindowFeature must come before setContentView, and setContentView must come before
	 * any findViewById. The first dialog is shown before PageClient is installed, so the first
	 * onPageFinished dismisses it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Fabric.with(this, new Crashlytics());

		// The check is strictly greater than Honeycomb (API 11), so the flag is requested only
		// from API 12 on.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		setContentView(R.layout.support);

		if (null == killSwitchReceiver) {
			killSwitchReceiver = new KillSwitchReceiver();
			// This action string must match the one KillSwitchReceiver.onReceive checks.
			IntentFilter myFilter = StringUtils.intentFilterFor("filter.killYourselfNow");
			AppUtils.registerReceiver(this, killSwitchReceiver, myFilter);
		}

		((TextView) findViewById(R.id.header_textview)).setText(getString(R.string.app_name));

		((ImageView) findViewById(R.id.header_logo_image)).setOnClickListener(this);

		try {

			Intent intent = this.getIntent();

			if (intent != null) {
				Parcelable data = intent.getParcelableExtra("reference_id");
				if (null != data) {
					referenceData = (PathNode) data;
				}
			}

			String url = intent.getStringExtra("url");
			String data = intent.getStringExtra("web_page_data");
			boolean hideTabBar = intent.getBooleanExtra("hideTabBar", false);
			boolean hideTopBar = intent.getBooleanExtra("hideTopBar", false);
			boolean hidebackBar = intent.getBooleanExtra("hidebackBar", false);
			boolean useOverview = intent.getBooleanExtra("useOverviewMode", true);

			// Hides both arrow buttons together.
			boolean hideBackFwdButton = intent.getBooleanExtra("hideBackwardForwardBtns", false);

			if (hideBackFwdButton) {
				((Button) findViewById(R.id.backward)).setVisibility(View.GONE);
				((Button) findViewById(R.id.forward)).setVisibility(View.GONE);
			}

			if (hideTopBar) {
				((RelativeLayout) findViewById(R.id.topBar)).setVisibility(View.GONE);
			}

			if (hidebackBar) {
				((LinearLayout) findViewById(R.id.backBar)).setVisibility(View.GONE);
			}

			if (hideTabBar) {
				((TabViewFooter) findViewById(R.id.tab_view)).setVisibility(View.GONE);
			}

			webView = (WebView) findViewById(R.id.webView);

			WebSettings ws = webView.getSettings();

			ws.setJavaScriptEnabled(true);
			ws.setBuiltInZoomControls(true);
			ws.setJavaScriptCanOpenWindowsAutomatically(true);
			ws.setSupportMultipleWindows(false);

			webView.setWebChromeClient(new WebChromeClient());

			webView.setHorizontalScrollBarEnabled(false);
			webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);

			// With false, only the in-memory cache is cleared and disk files are kept. Together
			// with LOAD_NO_CACHE, pages are fetched from the network.
			webView.clearCache(false);

			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			if (useOverview) {
				webView.getSettings().setUseWideViewPort(true);
				webView.getSettings().setLoadWithOverviewMode(true);
			}

			webView.getSettings().setPluginState(PluginState.ON);
			webView.getSettings().setPluginState(PluginState.ON_DEMAND);

			Boolean isInternetPresent = CommonFunctions.isInternetAvailable(this, false);

			if (!isInternetPresent) {
				DialogUtils.showToast(this, getString(R.string.check_internet_settings), Toast.LENGTH_SHORT);
			}

			// Cancelling this dialog finishes the activity through onCancel.
			DialogUtils.showProgressDialog2(this, "", "", true, this);

			webView.setWebViewClient(new PageClient());

			// url takes priority over web_page_data. When both are absent, nothing is loaded and
			// onPageFinished never dismisses the dialog.
			if (url != null) {

				if (url.contains(".jpeg") || url.contains(".jpg") || url.contains(".png") || url.contains(".gif")) {
					String htmlData;

					// the image address is escaped so it cannot break out of the src attribute
					htmlData = "<html>" + "<head>" + "<style type='text/css'>" + "html,body {margin: 0;padding: 0;width: 100%;height: 100%;}" + "html {display: table;}"
							+ "body {display: table-cell;vertical-align: middle;text-align: center;}" + "</style>" + "</head>" + "<body>" + "<img src='" + TextUtils.htmlEncode(url) + "'/>" + "</body>" + "</html>";

					// With a null base URL the wrapper page has no origin of its own; the image
					// still resolves because its src is the full address.
					webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);

				} else {
					webView.loadUrl(url);
				}

			} else if (data != null) {
				// Raw HTML from web_page_data is loaded exactly as given.
				webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			}

		} catch (Throwable th) {
		}

	}

	/**
	 * Unregisters the receiver and dismisses any dialog still showing, so none stays bound to this
	 * finished activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterReceiver(this, killSwitchReceiver);
		killSwitchReceiver = null;

		if (DialogUtils.isProgressDialogShowing()) {
			DialogUtils.dismissProgressDialog();
		}
	}

	/**
	 * Back first steps through the WebView history and closes the screen only when no page is
	 * left. On that exit, if the variant check passes and "twloginwebcall" was set, a VIEW intent
	 * to the callback URL with "?denied=cancelled" appended is fired first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				verifyConnection();
				webView.goBack();
				return true;

			} else {

				if (VariantChecks.isLargeGroup() && getIntent().getBooleanExtra("twloginwebcall", false)) {
					String uriString = AppConfig.twitterCallbackUrl + "?denied=cancelled";
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
					// NO_HISTORY keeps the target activity off the back stack once the user leaves
					// it, and SINGLE_TOP reuses that activity if it is already on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
					startActivity(intent);
				}

				finish();
				overridePendingTransition(0, 0);
			}
		}

		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * On each resume the tab footer gets referenceData and selects the tab from "setTabNumber".
	 * When the extra is missing, so -1 comes back, tab 3 is used; a value of 0 selects tab 0.
	 * hideTabBar is applied again here.
	 */
	@Override
	public void onResume() {
		super.onResume();

		TabViewFooter tabView = (TabViewFooter) findViewById(R.id.tab_view);
		tabView.setReferenceId(referenceData);

		int tabNo = getIntent().getIntExtra("setTabNumber", -1);

		if (-1 != tabNo) {
			tabView.setTabNumber(tabNo);
		} else {
			tabView.setTabNumber(3);
		}

		if (getIntent().getBooleanExtra("hideTabBar", false)) {
			tabView.setVisibility(View.GONE);
		}
	}

	/**
	 * Attaches the click listeners on every start. The arrows get the same sync as in
	 * onPageFinished, so they are right before any page finishes; on a first start both are
	 * disabled.
	 */
	@Override
	public void onStart() {

		super.onStart();

		((Button) findViewById(R.id.refresh)).setOnClickListener(this);

		((ImageView) findViewById(R.id.refresh_header)).setOnClickListener(this);

		Button back = (Button) findViewById(R.id.backward);
		back.setOnClickListener(this);

		if (!webView.canGoBack()) {
			back.setEnabled(false);
			back.setBackgroundResource(R.drawable.disable_back);
		} else {
			back.setEnabled(true);
			back.setBackgroundResource(R.drawable.backward);
		}

		Button forward = (Button) findViewById(R.id.forward);
		forward.setOnClickListener(this);

		if (!webView.canGoForward()) {
			forward.setEnabled(false);
			forward.setBackgroundResource(R.drawable.disable_forward);
		} else {
			forward.setEnabled(true);
			forward.setBackgroundResource(R.drawable.forward);
		}
	}

	/**
	 * Finishes this activity when a broadcast with the action "filter.killYourselfNow" arrives;
	 * the action is compared ignoring case.
	 */
	public class KillSwitchReceiver extends BroadcastReceiver {

		public KillSwitchReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent data) {

			if (data.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
				finish();
			}
		}

	}

}
