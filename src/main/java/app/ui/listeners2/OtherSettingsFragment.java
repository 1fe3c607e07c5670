/*
 * Builds the other-settings screen. It inflates the layout, registers a broadcast receiver once,
 * applies variant-specific fonts, backgrounds and description visibility, and shows a notification
 * toggle whose image follows the push-notification preference. Only in the opt-out variant does it
 * also configure the WebView with JavaScript enabled and load a page through
 * OtherSettingsWebViewClient and ConsoleLogChromeClient. onCreateView sets the context, the
 * receiver and the view fields that the other methods and listeners read, so it must run first;
 * onDestroy unregisters the receiver and clears the field.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.log.Logger;
import app.model.Request;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.FontLoader;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

public class OtherSettingsFragment extends BaseFragment {
    public View rootView = null;
    /**
     * Set from getActivity in onCreateView and used for preferences, receiver registration and the
     * toggle image; it is null before then.
     */
    public Context context = null;
    public ImageView notificationToggle;

    public WebView webView = null;
    public ProgressBar progressBar = null;
    /**
     * Log tag that the listeners in this package reach through getTag.
     */
    public String tag = OtherSettingsFragment.class.getSimpleName();
    public CommandReceiver receiver = null;

    public static String getTag(OtherSettingsFragment fragment)
    {
        return fragment.tag;
    }

    public void refreshNotificationToggle()
    {
        // Reads the push-notification preference on every call, so calling this after the
        // preference changes updates the image; onCreateView must already have set
        // notificationToggle and context.
        this.notificationToggle.setImageResource(CommonFunctions.isPushNotificationsEnabled(this.context)?
                R.drawable.toggle_notification_on:
                R.drawable.toggle_notification_off);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = this.getActivity();
        rootView = inflater.inflate(R.layout.other_setting, null);

        // The null check stops a second registration when the view is recreated while the fragment
        // survives, since only onDestroy clears the receiver.
        if (receiver == null) {
            receiver = new CommandReceiver();
            IntentFilter filter = new IntentFilter("filter.getprivacypolicy");
            AppUtils.registerReceiver(context, receiver, filter);
        }
        /* Analytics code */
        ItemAnalytics.logViewItem("Other Settings");
        this.notificationToggle = (ImageView) this.rootView.findViewById(R.id.toggle_status);
        this.webView = (WebView) this.rootView.findViewById(R.id.descwebview);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressbar);

        if (VariantChecks.matchesGroupPa())
        {
            TextView txtView = (TextView) rootView.findViewById(R.id.title);
            // Both the typeface and the view are null-checked, so a missing font or view id simply
            // leaves the default style.
            if (null != FontLoader.boldTypeface && null != txtView)
            {
                txtView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
            txtView = (TextView) rootView.findViewById(R.id.description);
            if (null != FontLoader.regularTypeface && null != txtView)
            {
                txtView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
        }
        // The premium group takes precedence: it gets the rounded background and never reaches the
        // branch that shows the description.
        if (VariantChecks.isPremiumGroup())
        {
            ((LinearLayout) rootView.findViewById(R.id.linear_layout)).setBackgroundResource(R.drawable.style_round_button);
        }
        else if (VariantChecks.isDescriptionVariant() || VariantChecks.matchesGroupN()) {
            TextView descTv = (TextView) this.rootView.findViewById(R.id.description);
            descTv.setVisibility(View.VISIBLE);
        }
        this.refreshNotificationToggle();

        this.notificationToggle.setOnClickListener(new NotificationToggleClickListener(this));

        String url = AppConfig.getWebBaseUrl();

        // The progress bar is made visible before loading; outside this variant no URL is loaded
        // at all.
        if (VariantChecks.isOptOutVariant()) {
            progressBar.setVisibility(View.VISIBLE);
            SharedPreferences sp = this.context.getSharedPreferences(
                    "account_data", Context.MODE_PRIVATE);
            String msisdnStr = sp.getString("prefmsisdn", "");
            String countrycode = sp.getString("prefcountrycode", "");
            // Example: a stored country code "+12" becomes "12", and with link "L" and number
            // "345" the URL becomes "L12345"; missing preferences give empty strings, not null.
            countrycode = countrycode.replace("+", "");
            // A stored opt-out link replaces the default url, followed by country code and number
            if (CommonFunctions.hasPref(this.context, "optoutlinkpref"))
            {
                String tempUrl = CommonFunctions.getStringPref(this.context, "optoutlinkpref");
                // An empty stored link keeps the base URL from AppConfig.
                if (tempUrl.length() > 0)
                {
                    Logger.logToMainFile(this.tag, "AboutUs Loading Url : : picked from prefs");
                    url = tempUrl + countrycode + msisdnStr;
                }
            }
            Logger.logToMainFile(this.tag, "AboutUs Loading Url : " + url);
            this.webView.setVisibility(View.VISIBLE);
            this.webView.setVerticalScrollBarEnabled(true);
            this.webView.setHorizontalScrollBarEnabled(true);
            this.webView.setScrollbarFadingEnabled(true);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setBuiltInZoomControls(false);
            this.webView.getSettings().setSupportZoom(false);

            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            this.webView.setWebViewClient(new OtherSettingsWebViewClient(this));
            // Both clients hold this fragment, and the chrome client logs page console output
            // under this fragment's tag.
            this.webView.setWebChromeClient(new ConsoleLogChromeClient(this));

            this.webView.loadUrl(url);
        }
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppUtils.unregisterReceiver(context, receiver);
        receiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Receives intents for the privacy-policy filter registered in onCreateView. Every intent is
     * logged with its action, and for actions other than filter.killYourselfNow the resultMetaData
     * parcelable is read from the extras when they are present.
     */
    class CommandReceiver extends BroadcastReceiver {
        public CommandReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.logToMainFile(tag,
                    "onReceive()  action: " + intent.getAction());

            // Any exception, including one from a null action, is caught and logged, so a
            // malformed intent does not crash the receiver.
            try {
                if (!intent.getAction()
                        .equalsIgnoreCase("filter.killYourselfNow")) {

                    Bundle extras = intent.getExtras();

                    @SuppressWarnings("unused")
                    Request responseMeta = null;

                    if (extras != null) {
                        responseMeta = (Request) extras
                                .getParcelable("resultMetaData");
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(tag, e.toString());
            }
        }
    }
}
