/*
 * Hosts a WebView page and an OK button wired to ReturnToHomeClickListener. For the portal
 * variant, it builds a URL from the configured base, the user token and the app language, loads it
 * through a WebviewFragmentClient, and posts a WebviewDisplayRunnable to run after three seconds.
 * A receiver makes the WebView visible when the webview-check broadcast arrives; it is registered
 * in onCreateView and released in onDestroy.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.config2.AppConfig;
import app.log.Logger;
import app.model.Request;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.FontLoader;
import app.util2.VariantChecks;
import loyaltycommunication.lingerie.R;

public class WebviewFragment extends BaseFragment {

	public View rootView = null;
	public Context context = null;
	public WebView webView = null;
	public String tag = WebviewFragment.class.getSimpleName();
	public WebviewReceiver receiver = null;

	public WebviewFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		rootView = inflater.inflate(R.layout.webview_frag, null);

		// Registered once per fragment instance and released in onDestroy.
		if (null == receiver) {
			receiver = new WebviewReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("filter.webviewcheck");
			AppUtils.registerReceiver(context, receiver, filter);
		}

		webView = (WebView) rootView.findViewById(R.id.webview);

		Logger.logToMainFile(tag, "WebviewFragment : Initialized");

		if (VariantChecks.matchesGroupPa()) {
			TextView title = (TextView) rootView.findViewById(R.id.title);
			Typeface boldTypeface = FontLoader.boldTypeface;
			if (null != boldTypeface && null != title) {
				title.setTypeface(boldTypeface, Typeface.NORMAL);
			}

			Button okButton = (Button) rootView.findViewById(R.id.ok_button);
			Typeface regularTypeface = FontLoader.regularTypeface;
			if (null != regularTypeface && null != okButton) {
				okButton.setTypeface(regularTypeface, Typeface.NORMAL);
			}

		}

		String baseUrl = AppConfig.getWebBaseUrl();
		String url = null;

		// All web loading runs only for the portal variant; other variants get the layout and the
		// OK button only.
		if (VariantChecks.isPortalVariant()) {
			Logger.logToMainFile(tag, "WebviewFragment : In Acme");

			rootView.findViewById(R.id.title).setVisibility(View.GONE);
			rootView.findViewById(R.id.divider).setVisibility(View.GONE);

			// Reads the stored token only while userAuthToken is empty. The value then stays in the
			// static AppConfig for later calls, and userAuthToken must be non-null for trim.
			if (VariantChecks.matchesGroupT()
					&& AppConfig.userAuthToken.trim().length() <= 0) {
				AppConfig.userAuthToken = CommonFunctions.getStringPref(context,
						"UserAuthTokenKey");
			}

			// The page URL joins the base, the user token and the app language as query values.
			url = baseUrl + "Digis_WelcomeScreen.aspx?UserAuthToken="
					+ AppConfig.userAuthToken + "&LanguageId="
					+ CommonFunctions.getAppLocalLanguage(context);

			// Only the base and page are logged, leaving out the query that carries the token.
			Logger.logToMainFile(tag, "WebviewFragment : URL : " + baseUrl
					+ "Digis_WelcomeScreen.aspx");

			webView.loadUrl(url);
			webView.setWebViewClient(new WebviewFragmentClient(
					WebviewFragment.this));

			// The Handler uses the creating thread's looper, so the runnable runs there after
			// three seconds.
			Handler handler = new Handler();
			handler.postDelayed(new WebviewDisplayRunnable(
					WebviewFragment.this), 3000);
		}

		// The OK button is wired for every variant.
		Button okButton = (Button) rootView.findViewById(R.id.ok_button);
		okButton.setOnClickListener(new ReturnToHomeClickListener(
				WebviewFragment.this));

		return rootView;
	}

	class WebviewReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.logToMainFile(tag, "WebviewFragment : onReceive()  action: "
					+ intent.getAction());
			try {
				// Kill broadcasts are ignored here.
				if (intent.getAction().equalsIgnoreCase(
						"filter.killYourselfNow")) {
					return;
				}
				if (intent.getAction().equalsIgnoreCase(
						"filter.webviewcheck")) {
					Logger.logToMainFile(tag,
							"WebviewFragment : Webview Display Done");

					// The WebView is made visible when the check broadcast arrives.
					webView.setVisibility(View.VISIBLE);
				}

				else {
					Bundle bundle = intent.getExtras();
					if (null != bundle) {
						Request payload = (Request) bundle
								.getParcelable("resultMetaData");
					}

				}

			} catch (Exception e) {
				// Exceptions, for example from a broadcast with no action, are logged rather than
				// thrown.
				Logger.logToMainFile(tag, e.getMessage());
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterReceiver(context, receiver);
		receiver = null;
	}
}
