/*
 * Shows the about-us screen. onCreateView inflates the layout and registers a receiver for
 * privacy-policy and about-us info broadcasts. It then builds a page URL for the build variant,
 * loads it into the web view, hides or restyles views for that variant and wires the click
 * listeners. Contact details arrive in AboutUsReceiver, are cached as string preferences, and are
 * read back into the text views by updateContactInfo, which asks the server again only when the
 * cached values are empty. The receiver is registered at most once per instance and is
 * unregistered in onDestroy; privacy text arriving by broadcast is shown in a web-view dialog.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.SpinnerAdapter;
import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.log.Logger;
import app.model.ItemList;
import app.model.DataBlock;
import app.model.ConnectionError;
import app.model.Note;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;

import selnevik.vms.customviews.AspectImageView;

import loyaltycommunication.lingerie.R;

public class AboutUsFragment extends BaseFragment {
    /**
     * Built in onCreateView from the web base URL plus a page name and query chosen by variant.
     * When no variant branch matches, it stays as the bare base URL.
     */
    public String aboutUrl = "";
    public String defaultSiteUrl = "http://site.example";

    /**
     * Each adapter is built on first use in showListDialog and then reused. Reassigning brands or
     * services afterwards does not change an existing adapter, which keeps the list it was given.
     */
    public SpinnerAdapter brandsAdapter;
    public SpinnerAdapter servicesAdapter;
    public Context context = null;
    public ItemList brands;
    public ItemList services;
    public Dialog listDialog;
    /**
     * showPrivacyPolicy passes the previous dialog to DialogUtils.dismissDialog before building a
     * new one, and stores the result here.
     */
    public Dialog privacyDialog = null;
    public View rootView = null;
    public WebView descWebView = null;
    public ProgressBar progressBar = null;
    public TextView emailView;
    public TextView phoneView;
    public TextView websiteView;
    public TextView fbLinkView;
    public TextView supportLinkView;
    public TextView privacyView;
    public AspectImageView logoView;
    public View brandListView;
    public View servicesListView;
    public ImageView notificationToggle;
    /**
     * Read from the displayundercover argument, false when absent. Only the undercover-page
     * variant uses it, to pick between two pages.
     */
    public boolean displayUnderCover = false;
    public String tag = AboutUsFragment.class.getSimpleName();
    /**
     * Registered in onCreateView only while null, and set back to null in onDestroy after
     * unregistering. A second onCreateView on the same instance therefore does not register twice.
     */
    public AboutUsReceiver receiver = null;
    /**
     * Set by the receiver just before it calls updateContactInfo, which reads and clears it. It
     * stops a reply whose contact fields are all empty from sending yet another request.
     */
    private boolean infoReplyPending = false;

    /**
     * Handles the privacy policy and about-us info responses.
     */
    class AboutUsReceiver extends BroadcastReceiver {
        public AboutUsReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action is logged first, then handled only if the intent is not the kill
            // action.
            Logger.logToMainFile(AboutUsFragment.getLogTag(AboutUsFragment.this), "onReceive()  action: " + intent.getAction());
            try {
                if (!intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // Each reply carries its outcome as a Request parcel under resultMetaData.
                        // If that parcel or the extras are missing, nothing happens.
                        Request request = (Request) extras.getParcelable("resultMetaData");
                        if (request != null) {
                            if (intent.getAction().equalsIgnoreCase("filter.getprivacypolicy")) {
                                // The progress dialog is dismissed for every privacy reply,
                                // whether it succeeded or failed, before the outcome is checked.
                                DialogUtils.dismissProgressDialog();
                                // Success needs both the SUCCESS kind and the NO_ERROR state. Any
                                // other combination is reported to the user through
                                // ApiClient.showRequestError.
                                if (StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
                                    Note note = (Note) request.payload;
                                    if (note != null) {
                                        AboutUsFragment.this.showPrivacyPolicy(note.getContent());
                                    }
                                } else {
                                    ApiClient.showRequestError(AboutUsFragment.this.context, request);
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getaboutusinfo") && StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
                                DataBlock dataBlock = (DataBlock) request.payload;
                                if (dataBlock != null) {
                                    // Each null field is replaced by an empty string before it
                                    // overwrites its cached preference, so a missing field clears
                                    // an older cached value.
                                    if (dataBlock.companyName == null) {
                                        dataBlock.companyName = "";
                                    }
                                    CommonFunctions.putStringPref(context, "CompanyAboutus", dataBlock.companyName);
                                    if (dataBlock.email == null) {
                                        dataBlock.email = "";
                                    }
                                    CommonFunctions.putStringPref(context, "EmailAboutus", dataBlock.email);
                                    if (dataBlock.phone == null) {
                                        dataBlock.phone = "";
                                    }
                                    CommonFunctions.putStringPref(context, "PhoneAboutus", dataBlock.phone);
                                    if (dataBlock.website == null) {
                                        dataBlock.website = "";
                                    }
                                    CommonFunctions.putStringPref(context, "WeblinkAboutus", dataBlock.website);
                                    if (dataBlock.facebookLink == null) {
                                        dataBlock.facebookLink = "";
                                    }
                                    CommonFunctions.putStringPref(context, "FBlinkAboutus", dataBlock.facebookLink);
                                    // The flag must be set before the call. It tells
                                    // updateContactInfo not to request again even if every field
                                    // came back empty; otherwise an empty reply would start
                                    // another request and reply without end.
                                    AboutUsFragment.this.infoReplyPending = true;
                                    AboutUsFragment.this.updateContactInfo();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a payload that fails its cast, is logged here rather
                // than propagated out of onReceive.
                Logger.logException(AboutUsFragment.getLogTag(AboutUsFragment.this), e);
            }
        }
    }

    /**
     * Static accessors let the separate listener classes in this package reach the fragment's tag
     * and current list dialog.
     */
    public static String getLogTag(AboutUsFragment aboutUsFragment) {
        return aboutUsFragment.tag;
    }

    public static Dialog getListDialog(AboutUsFragment aboutUsFragment) {
        return aboutUsFragment.listDialog;
    }

    /**
     * Fills the email, phone and website views and the heading from the cached preferences. The
     * Facebook link and its separator are shown only when the trimmed link is non-empty. Called
     * from onCreateView for contact-info builds and by the receiver after a reply.
     */
    public void updateContactInfo() {
        // The flag is read and cleared first, so only the call that directly follows a reply skips
        // the request below.
        boolean fromReply = this.infoReplyPending;
        this.infoReplyPending = false;
        this.emailView.setText(CommonFunctions.getStringPref(this.context, "EmailAboutus"));
        this.phoneView.setText(CommonFunctions.getStringPref(this.context, "PhoneAboutus"));
        this.websiteView.setText(CommonFunctions.getStringPref(this.context, "WeblinkAboutus"));
        ((TextView) this.rootView.findViewById(R.id.title_info)).setText(getString(R.string.contact_us) + " " + CommonFunctions.getStringPref(this.context, "CompanyAboutus"));
        String trim = CommonFunctions.getStringPref(this.context, "FBlinkAboutus").trim();
        if (trim.trim().length() > 0) {
            this.fbLinkView.setVisibility(View.VISIBLE);
            ((TextView) this.rootView.findViewById(R.id.seperator4)).setVisibility(View.VISIBLE);
            this.fbLinkView.setText(trim);
        } else {
            this.fbLinkView.setVisibility(View.GONE);
            ((TextView) this.rootView.findViewById(R.id.seperator4)).setVisibility(View.GONE);
            // The text is cleared as well as hidden, so an old link cannot reappear if the view is
            // shown again elsewhere.
            this.fbLinkView.setText("");
        }
        // Only when email, phone and website are all empty, and this call did not come from an
        // info reply, does it ask the server for the about-us info.
        if (!fromReply && this.emailView.getText().toString().length() <= 0 && this.phoneView.getText().toString().length() <= 0 && this.websiteView.getText().toString().length() <= 0) {
            ApiClient.requestAboutUsInfo(this.context);
        }
    }

    /**
     * The image follows the stored push-notification setting only when this is called, so it must
     * be called again after that setting changes.
     */
    public void updateNotificationToggle() {
        this.notificationToggle.setImageResource(CommonFunctions.isPushNotificationsEnabled(this.context) ? R.drawable.toggle_notification_on : R.drawable.toggle_notification_off);
    }

    /**
     * Opens a list dialog for code 3 (services) or 2 (brands). For any other code the title keeps
     * its layout text and the list gets no adapter. Only the cancel button is visible.
     */
    public void showListDialog(int i2) {
        // Any earlier list dialog is passed to dismissDialog first. The field is then reused for
        // the new dialog, so getListDialog returns the one on screen.
        this.listDialog = DialogUtils.dismissDialog(this.listDialog);
        this.listDialog = DialogUtils.createTeoListDialog(this.context);
        this.listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((Button) this.listDialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
        ((Button) this.listDialog.findViewById(R.id.btn_yes)).setVisibility(View.GONE);
        ((Button) this.listDialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);
        ((TextView) this.listDialog.findViewById(R.id.alert_title)).setBackgroundResource(R.drawable.dialog_title_bar);
        ((TextView) this.listDialog.findViewById(R.id.alert_title)).setTextColor(-1);
        if (i2 == 3) {
            ((TextView) this.listDialog.findViewById(R.id.alert_title)).setText(R.string.our_services);
        } else if (i2 == 2) {
            ((TextView) this.listDialog.findViewById(R.id.alert_title)).setText(R.string.our_brands);
        }
        ((Button) this.listDialog.findViewById(R.id.btn_yes)).setText(R.string.buttonOK);
        ((Button) this.listDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new DismissClickListener4(this));
        this.listDialog.setOnKeyListener(new BackKeyListener3(this));
        ListView listView = (ListView) this.listDialog.findViewById(R.id.selected_contact);
        if (i2 == 3) {
            // The adapter is built once with checkboxes hidden, and its items are set to the same
            // list passed to the constructor.
            if (this.servicesAdapter == null) {
                this.servicesAdapter = new SpinnerAdapter(this.context, this.services);
                this.servicesAdapter.checkboxVisible = false;
                this.servicesAdapter.items = this.services;
            }
            listView.setAdapter(this.servicesAdapter);
        } else if (i2 == 2) {
            if (this.brandsAdapter == null) {
                this.brandsAdapter = new SpinnerAdapter(this.context, this.brands);
                this.brandsAdapter.checkboxVisible = false;
                this.brandsAdapter.items = this.brands;
            }
            listView.setAdapter(this.brandsAdapter);
        }
        this.listDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The activity is kept as the context for preferences, API calls, dialogs and receiver
        // registration, so every step below depends on it.
        this.context = getActivity();
        this.rootView = layoutInflater.inflate(R.layout.aboutus, null);
        ItemAnalytics.logViewItem("About Us");
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.displayUnderCover = arguments.getBoolean("displayundercover", false);
        }
        // The filter covers only the privacy-policy and about-us info actions.
        if (this.receiver == null) {
            this.receiver = new AboutUsReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("filter.getprivacypolicy");
            filter.addAction("filter.getaboutusinfo");
            AppUtils.registerReceiver(this.context, this.receiver, filter);
        }
        this.privacyView = (TextView) this.rootView.findViewById(R.id.privacy);
        this.emailView = (TextView) this.rootView.findViewById(R.id.email);
        this.phoneView = (TextView) this.rootView.findViewById(R.id.phone);
        this.websiteView = (TextView) this.rootView.findViewById(R.id.website);
        this.descWebView = (WebView) this.rootView.findViewById(R.id.descwebview);
        this.supportLinkView = (TextView) this.rootView.findViewById(R.id.support_link);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressbar);
        this.fbLinkView = (TextView) this.rootView.findViewById(R.id.fblink);
        this.logoView = (AspectImageView) this.rootView.findViewById(R.id.logo);
        this.brandListView = this.rootView.findViewById(R.id.brand_list_view);
        this.servicesListView = this.rootView.findViewById(R.id.services_list_view);
        TextView titleInfo = (TextView) this.rootView.findViewById(R.id.title_info);
        this.notificationToggle = (ImageView) this.rootView.findViewById(R.id.toggle_status);
        // Builds the about page URL for the current build variant.
        this.aboutUrl = AppConfig.getWebBaseUrl();
        // Only the first matching branch sets the page. A static-page build gets base URL plus
        // AboutUs.html with no token or language query.
        if (VariantChecks.usesStaticAboutPage()) {
            this.aboutUrl += "AboutUs.html";
        } else if (VariantChecks.hasNotificationToggle() || VariantChecks.usesTokenAboutPage()) {
            // For token-restoring variants with a blank key, the stored UserAuthTokenKey is copied
            // into the shared static AppConfig.userAuthToken. Other branches use the key as it is,
            // even when blank.
            if (VariantChecks.matchesGroupT() && AppConfig.userAuthToken.trim().length() <= 0) {
                AppConfig.userAuthToken = CommonFunctions.getStringPref(this.context, "UserAuthTokenKey");
            }
            // Example: with base B, token T and language L this gives B followed by
            // AboutUs.aspx?UserAuthToken=T&LanguageId=L. The URL is logged afterwards.
            this.aboutUrl += "AboutUs.aspx?UserAuthToken=" + AppConfig.userAuthToken + "&LanguageId=" + CommonFunctions.getAppLocalLanguage(this.context);
            Logger.logToMainFile(this.tag, "AboutUs Url : " + this.aboutUrl);
        } else if (VariantChecks.hasUndercoverPage()) {
            // The argument picks the undercover page; without it this variant loads the combined
            // about and privacy page.
            if (this.displayUnderCover) {
                this.aboutUrl += "UnderCover_NudgeIT.aspx?UserAuthToken=" + AppConfig.userAuthToken + "&LanguageId=" + CommonFunctions.getAppLocalLanguage(this.context);
            } else {
                this.aboutUrl += "AboutUsPrivacyPolicy_NudgeIT.aspx?UserAuthToken=" + AppConfig.userAuthToken + "&LanguageId=" + CommonFunctions.getAppLocalLanguage(this.context);
            }
            Logger.logToMainFile(this.tag, "AboutUs Url : " + this.aboutUrl);
        } else if (VariantChecks.usesHostedAboutPage() || VariantChecks.usesPartnerAboutPage() || VariantChecks.usesResellerAboutPage()) {
            this.aboutUrl += "AboutUs.aspx?UserAuthToken=" + AppConfig.userAuthToken + "&LanguageId=" + CommonFunctions.getAppLocalLanguage(this.context);
        } else if (VariantChecks.usesTermsPage()) {
            this.aboutUrl += "GirmirTermsAndConditions.aspx?UserAuthToken=" + AppConfig.userAuthToken + "&LanguageId=" + CommonFunctions.getAppLocalLanguage(this.context);
        } else if (VariantChecks.usesStoreAboutPage()) {
            this.aboutUrl += "AboutUs.aspx?UserAuthToken=" + AppConfig.userAuthToken + "&LanguageId=" + CommonFunctions.getAppLocalLanguage(this.context);
        }
        // For this variant group, the header, titles, description, support link and list buttons
        // each get the loaded bold or regular typeface. Each assignment is skipped when the
        // typeface was not loaded or the view is not in the layout.
        if (VariantChecks.matchesGroupPa()) {
            TextView textView = (TextView) this.rootView.findViewById(R.id.headertitle);
            if (!(FontLoader.boldTypeface == null || textView == null)) {
                textView.setTypeface(FontLoader.boldTypeface, 0);
            }
            TextView textView2 = (TextView) this.rootView.findViewById(R.id.title_info);
            if (!(FontLoader.boldTypeface == null || textView2 == null)) {
                textView2.setTypeface(FontLoader.boldTypeface, 0);
            }
            TextView textView3 = (TextView) this.rootView.findViewById(R.id.desc);
            if (!(FontLoader.regularTypeface == null || textView3 == null)) {
                textView3.setTypeface(FontLoader.regularTypeface, 0);
            }
            TextView textView4 = this.supportLinkView;
            if (!(FontLoader.regularTypeface == null || textView4 == null)) {
                textView4.setTypeface(FontLoader.regularTypeface, 0);
            }
            Button button = (Button) this.servicesListView.findViewById(R.id.title);
            if (!(FontLoader.boldTypeface == null || button == null)) {
                button.setTypeface(FontLoader.boldTypeface, 0);
            }
            Button button2 = (Button) this.brandListView.findViewById(R.id.title);
            if (!(FontLoader.boldTypeface == null || button2 == null)) {
                button2.setTypeface(FontLoader.boldTypeface, 0);
            }
            TextView textView5 = (TextView) this.rootView.findViewById(R.id.title);
            if (!(FontLoader.boldTypeface == null || textView5 == null)) {
                textView5.setTypeface(FontLoader.boldTypeface, 0);
            }
            // Contact views are set bold for terms-page or contact-info builds and regular
            // otherwise. Only the bold case restyles the Facebook link.
            if (VariantChecks.usesTermsPage() || VariantChecks.loadsContactInfo()) {
                TextView textView6 = this.privacyView;
                if (!(FontLoader.boldTypeface == null || textView6 == null)) {
                    textView6.setTypeface(FontLoader.boldTypeface, 0);
                }
                TextView textView7 = this.emailView;
                if (!(FontLoader.boldTypeface == null || textView7 == null)) {
                    textView7.setTypeface(FontLoader.boldTypeface, 0);
                }
                TextView textView8 = this.phoneView;
                if (!(FontLoader.boldTypeface == null || textView8 == null)) {
                    textView8.setTypeface(FontLoader.boldTypeface, 0);
                }
                TextView textView9 = this.websiteView;
                if (!(FontLoader.boldTypeface == null || textView9 == null)) {
                    textView9.setTypeface(FontLoader.boldTypeface, 0);
                }
                TextView textView10 = this.fbLinkView;
                if (!(FontLoader.boldTypeface == null || textView10 == null)) {
                    textView10.setTypeface(FontLoader.boldTypeface, 0);
                }
            } else {
                TextView textView11 = this.privacyView;
                if (!(FontLoader.regularTypeface == null || textView11 == null)) {
                    textView11.setTypeface(FontLoader.regularTypeface, 0);
                }
                TextView textView12 = this.emailView;
                if (!(FontLoader.regularTypeface == null || textView12 == null)) {
                    textView12.setTypeface(FontLoader.regularTypeface, 0);
                }
                TextView textView13 = this.phoneView;
                if (!(FontLoader.regularTypeface == null || textView13 == null)) {
                    textView13.setTypeface(FontLoader.regularTypeface, 0);
                }
                TextView textView14 = this.websiteView;
                if (!(FontLoader.regularTypeface == null || textView14 == null)) {
                    textView14.setTypeface(FontLoader.regularTypeface, 0);
                }
            }
        }
        // This condition lists the same variants that got a page name above, so the web view loads
        // a URL only when it includes a page.
        if (VariantChecks.usesStaticAboutPage() || VariantChecks.hasNotificationToggle() || VariantChecks.hasUndercoverPage() || VariantChecks.usesTokenAboutPage() || VariantChecks.usesHostedAboutPage() || VariantChecks.usesPartnerAboutPage() || VariantChecks.usesResellerAboutPage() || VariantChecks.usesTermsPage() || VariantChecks.usesStoreAboutPage()) {
            ((RelativeLayout) this.rootView.findViewById(R.id.header_layout)).setVisibility(View.GONE);
            ((RelativeLayout) this.rootView.findViewById(R.id.header_layout_webview)).setVisibility(View.VISIBLE);
            // From here on privacyView refers to the privacy1 view in the web-view header. The
            // visibility changes and click listener below then act on that view.
            this.privacyView = (TextView) this.rootView.findViewById(R.id.privacy1);
            this.descWebView.loadUrl(this.aboutUrl);
            Logger.logToMainFile(this.tag, "AboutUs Loading Url : " + this.aboutUrl);
            // A static-page build hides the heading, the email, phone and website views and their
            // separators, and shows the support link instead.
            if (VariantChecks.usesStaticAboutPage()) {
                ((TextView) this.rootView.findViewById(R.id.title_info)).setVisibility(View.GONE);
                this.supportLinkView.setVisibility(View.VISIBLE);
                this.emailView.setVisibility(View.GONE);
                ((TextView) this.rootView.findViewById(R.id.seperator1)).setVisibility(View.GONE);
                this.phoneView.setVisibility(View.GONE);
                ((TextView) this.rootView.findViewById(R.id.seperator2)).setVisibility(View.GONE);
                this.websiteView.setVisibility(View.GONE);
                ((TextView) this.rootView.findViewById(R.id.seperator3)).setVisibility(View.GONE);
            }
            this.descWebView.setWebViewClient(new AboutUsWebViewClient(this));
        }
        // Only the first matching branch runs. A contact-info build never reaches the later
        // branches, even if it also matches them.
        if (VariantChecks.loadsContactInfo()) {
            ((TextView) this.rootView.findViewById(R.id.headertitle)).setVisibility(View.GONE);
            this.emailView.setVisibility(View.GONE);
            ((TextView) this.rootView.findViewById(R.id.seperator1)).setVisibility(View.GONE);
        } else if (VariantChecks.hidesPrivacyLink()) {
            this.privacyView.setVisibility(View.GONE);
        } else if (VariantChecks.usesOrangeHeader() || VariantChecks.usesOrangeBanner()) {
            ((RelativeLayout) this.rootView.findViewById(R.id.header_layout)).setBackgroundColor(getResources().getColor(R.color.orange_bg));
        } else if (VariantChecks.showsBrandLists()) {
            // Brand-list builds show the logo and info layout and keep both list buttons hidden.
            // They then relabel those buttons for services and brands.
            this.logoView.setVisibility(View.VISIBLE);
            this.servicesListView.setVisibility(View.GONE);
            this.brandListView.setVisibility(View.GONE);
            this.privacyView.setVisibility(View.VISIBLE);
            ((RelativeLayout) this.rootView.findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
            ((TextView) this.rootView.findViewById(R.id.headertitle)).setVisibility(View.GONE);
            ((RelativeLayout) this.rootView.findViewById(R.id.header_layout1)).setBackgroundResource(R.drawable.background_grey);
            ((RelativeLayout.LayoutParams) ((RelativeLayout) this.rootView.findViewById(R.id.header_layout1)).getLayoutParams()).setMargins(AppUtils.dpToPx(5, this.context), AppUtils.dpToPx(5, this.context), AppUtils.dpToPx(5, this.context), AppUtils.dpToPx(5, this.context));
            ((Button) this.servicesListView.findViewById(R.id.title)).setText(R.string.our_services);
            ((Button) this.brandListView.findViewById(R.id.title)).setText(R.string.our_brands);
        } else if (VariantChecks.hasNotificationToggle()) {
            this.phoneView.setVisibility(View.GONE);
            // The notification layout holds the toggle that is wired further below for this
            // variant.
            this.rootView.findViewById(R.id.app_notification_layout).setVisibility(View.VISIBLE);
        } else if (VariantChecks.hasUndercoverPage()) {
            ((RelativeLayout) this.rootView.findViewById(R.id.info_layout)).setVisibility(View.GONE);
            this.privacyView.setVisibility(View.GONE);
        } else if (VariantChecks.usesStoreAboutPage()) {
            ((RelativeLayout) this.rootView.findViewById(R.id.info_layout)).setVisibility(View.GONE);
            this.privacyView.setVisibility(View.GONE);
        } else if (VariantChecks.usesTokenAboutPage()) {
            ((RelativeLayout) this.rootView.findViewById(R.id.info_layout)).setVisibility(View.GONE);
            this.privacyView.setVisibility(View.GONE);
        } else if (VariantChecks.usesHostedAboutPage()) {
            ((RelativeLayout) this.rootView.findViewById(R.id.info_layout)).setVisibility(View.GONE);
            this.privacyView.setVisibility(View.GONE);
        } else if (VariantChecks.usesPartnerAboutPage() || VariantChecks.usesResellerAboutPage()) {
            ((RelativeLayout) this.rootView.findViewById(R.id.info_layout)).setVisibility(View.GONE);
            this.privacyView.setVisibility(View.GONE);
        } else if (VariantChecks.usesTermsPage()) {
            // A terms-page build hides the whole contact layout along with the privacy link.
            this.rootView.findViewById(R.id.contact_layout).setVisibility(View.GONE);
            this.privacyView.setVisibility(View.GONE);
        }
        // Contact-info builds fill these views from preferences in updateContactInfo; every other
        // build shows the fixed support details from AppConfig.
        if (!VariantChecks.loadsContactInfo()) {
            this.emailView.setText(AppConfig.supportEmail);
            this.phoneView.setText(AppConfig.supportPhone);
            this.websiteView.setText(AppConfig.website);
            this.supportLinkView.setText(R.string.app_info);
        }
        // Each listener is constructed with this fragment and works through it.
        this.emailView.setOnClickListener(new AboutUsEmailClickListener(this));
        this.phoneView.setOnClickListener(new DialNumberClickListener(this));
        this.websiteView.setOnClickListener(new SearchClickListener(this));
        this.supportLinkView.setOnClickListener(new ScreenActionClickListener(this));
        this.fbLinkView.setOnClickListener(new SearchSubmitClickListener(this));
        this.privacyView.setOnClickListener(new PrivacyPolicyClickListener(this));
        ((Button) this.servicesListView.findViewById(R.id.title)).setOnClickListener(new PageThreeClickListener(this));
        ((Button) this.brandListView.findViewById(R.id.title)).setOnClickListener(new PageTwoClickListener(this));
        // The toggle image is set before the listener is attached, so it matches the stored
        // setting when the screen first appears.
        if (VariantChecks.hasNotificationToggle()) {
            updateNotificationToggle();
            this.notificationToggle.setOnClickListener(new NotificationToggleListener(this));
        }
        // Contact-info builds show cached details, which may send a request if the cache is empty.
        // Brand-list builds request initial data instead.
        if (VariantChecks.loadsContactInfo()) {
            updateContactInfo();
        } else if (VariantChecks.showsBrandLists()) {
            ApiClient.requestInitialData(this.context);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering lets a later onCreateView on this instance
        // register a fresh receiver.
        AppUtils.unregisterReceiver(this.context, this.receiver);
        this.receiver = null;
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
     * Static bridge so listener classes can open a link through this fragment.
     */
    public static void openWebsiteFor(AboutUsFragment aboutUsFragment, String url) {
        aboutUsFragment.openWebsite(url);
    }

    public final void openWebsite(String url) {
        try {
            Intent intent;
            if (!url.startsWith("http") && !url.startsWith("https")) {
                url = "http://" + url;
            }
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logToMainFile(this.tag, "Call failed : " + e.getMessage());
            DialogUtils.showToastResourceShort(this.context, R.string.website_open_error);
        }
    }

    /**
     * Called by the receiver on a successful privacy reply. It replaces any previous privacy
     * dialog with a web-view dialog that shows the given HTML, plus a close button and a key
     * listener, both bound to that dialog.
     */
    public void showPrivacyPolicy(String str) {
        this.privacyDialog = DialogUtils.dismissDialog(this.privacyDialog);
        this.privacyDialog = DialogUtils.createWebViewDialog(this.context);
        CommonFunctions.applyLocale(this.context, "");
        ((TextView) this.privacyDialog.findViewById(R.id.title)).setText(R.string.privacy_policy);
        ((WebView) this.privacyDialog.findViewById(R.id.webview)).loadDataWithBaseURL("", str, "text/html", "UTF-8", "");
        ((Button) this.privacyDialog.findViewById(R.id.close_button)).setOnClickListener(new DismissClickListener(this.privacyDialog));
        this.privacyDialog.setOnKeyListener(new DialogKeyDismisser(this.privacyDialog));
        this.privacyDialog.show();
    }
}
