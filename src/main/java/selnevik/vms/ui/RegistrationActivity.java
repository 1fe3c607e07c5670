/*
 * Runs the activation step of sign-up: it lays out a registration form whose fonts, colours and
 * visible parts depend on VariantChecks, takes an activation code typed by the user or read from
 * an incoming SMS, and checks it against the code carried in referenceId. Requests go out through
 * ApiClient.sendRequest with a filter action name, and their results come back as broadcasts to
 * the inner ActivationReceiver, which onCreate registers before any request can be sent.
 * referenceId, emailAddress and userCountry are shared state: they are read from the intent, from
 * saved state and from the chain itself, and are rebuilt after a resend. On a successful
 * activation, onRegistrationDone writes the account fields to the "account_data" preferences and
 * shows a one-button confirmation dialog. onDestroy unregisters the receiver and tears down the
 * dialogs and timers.
 */
package selnevik.vms.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.model.StatusCode;
import app.model.Country;
import app.model.ConnectionError;
import app.model.PathNode;
import app.model.ContactResult;
import app.model.Note;
import app.model.Request;
import app.ui.listeners.RegistrationResetClickListener;
import app.ui.listeners.RegistrationSubmitClickListener;
import app.ui.listeners.RegistrationHideKeyboardClickListener;
import app.ui.listeners.RegistrationBackKeyListener;
import app.ui.listeners.RegistrationDismissClickListener;
import app.ui.listeners.RegistrationDialogKeyListener;
import app.ui.listeners.RegistrationExitClickListener;
import app.ui.listeners.DialogDismissClickListener;
import app.ui.listeners2.LaunchActivity;
import app.util2.VariantChecks;
import app.util2.CommonFunctions;
import app.util2.PermissionHelper;
import app.util2.FontLoader;
import app.util2.DialogUtils;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.analytics.ItemAnalytics;
import app.log.Logger;
import app.config2.AppConfig;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

import loyaltycommunication.lingerie.R;

/**
 * Acts as its own click listener: onClick dispatches on the view id for the done, resend, email
 * and terms views. It is also a dialog cancel listener, so a cancelled dialog that points at it
 * closes the screen.
 */
public class RegistrationActivity extends LaunchActivity implements View.OnClickListener,
		DialogInterface.OnCancelListener {
	/**
	 * Bound with findViewById in onCreate once the layout is set, so they are null before that
	 * call; countryCodeView and msisdnView show data only and are disabled in the large-group
	 * layout.
	 */
	public TextView countryCodeView, msisdnView, emailTextView, emailIdView;

	/**
	 * Filled in by hand or by ActivationReceiver when an SMS passes its checks; onClick reads and
	 * trims it, and the permission helper is also given this view.
	 */
	public EditText activationCodeView;

	/**
	 * termsDialog holds the terms web view at first and is later reused for the registration-done
	 * alert; emailDialog is rebuilt each time showEmailDialog runs.
	 */
	public Dialog termsDialog, emailDialog;

	/**
	 * In this class a resend timer is only cancelled and cleared, in onDestroy, so a running
	 * countdown cannot fire after teardown.
	 */
	public CountDownTimer resendTimer = null;

	/**
	 * Handled like resendTimer: onDestroy cancels it and sets it to null.
	 */
	public CountDownTimer activationTimer = null;

	/**
	 * A linked PathNode chain in which each value node comes right before its key node (see the
	 * rebuild in ActivationReceiver); AppUtils.findReferenceValue looks values up by key, for
	 * example "activationCode", "msisdn" or "email".
	 */
	public PathNode referenceId = null;

	public String tag = RegistrationActivity.class.getSimpleName();

	/**
	 * While this is null, onCreate lets the values in savedInstanceState replace those taken from
	 * the intent.
	 */
	public String restoredFlag = null;

	/**
	 * The country chosen before this screen, taken from the intent or from saved state; its code
	 * is shown with a "+" prefix and is read again in the phone path of onRegistrationDone, which
	 * needs it to be non-null.
	 */
	public Country userCountry = null;

	/**
	 * Created and registered once in onCreate, guarded by the null check, then unregistered and
	 * cleared in onDestroy.
	 */
	public ActivationReceiver activationReceiver = null;

	/**
	 * Guards onRegistrationDone so that a repeated success broadcast stores the account data and
	 * shows the confirmation only once for each activity instance.
	 */
	public boolean registered = false;

	/**
	 * Any non-blank value switches resends to the email route and changes the link text; it is set
	 * from the intent, from saved state, from the chain's "email" value, or through
	 * setEmailAddress.
	 */
	public String emailAddress = null;

	/**
	 * Static accessor for the current email dialog, which may be null or already replaced.
	 */
	public static Dialog getEmailDialog(RegistrationActivity activity) {
		return activity.emailDialog;
	}

	/**
	 * Static accessor for the dialog in the termsDialog slot, which can be either the terms viewer
	 * or the registration-done alert.
	 */
	public static Dialog getTermsDialog(RegistrationActivity activity) {
		return activity.termsDialog;
	}

	/**
	 * Static accessor for the log tag; ActivationReceiver uses it when logging an SMS failure.
	 */
	public static String getTag(RegistrationActivity activity) {
		return activity.tag;
	}

	/**
	 * Stores the address on the given activity and returns the same value so the caller can use it
	 * in one expression; the email link is not refreshed here, so updateEmailLink has to be called
	 * for the text to change.
	 */
	public static String setEmailAddress(RegistrationActivity activity, String emailAddress) {
		activity.emailAddress = emailAddress;
		return emailAddress;
	}

	/**
	 * Ends the flow after activation. The progress dialog is dismissed in every case, but the rest
	 * runs only in the large group. It marks the app as registered, broadcasts an intent that
	 * tells earlier activities to close, stores a start status, and then opens the next screen for
	 * the first matching variant. For example, a GoCore build with "showcategorylistting" false
	 * stores status 4 and opens the home intent.
	 */
	public void openHomeAfterRegistration() {
		DialogUtils.dismissProgressDialog();
		if (VariantChecks.isLargeGroup()) {
			ApiClient.setRegistered(this, true);
			Intent intent = new Intent("filter.killactivitiesbeforeregsiter");
			AppUtils.sendLocalBroadcast(getApplicationContext(), intent);
			// Status 2 is written first so that the final else branch, which sets nothing, keeps
			// 2; each variant branch below may overwrite it.
			CommonFunctions.putIntPref(this, "appstartstatus", 2);
			// The checks run in order and the first match wins, so a build that matches several
			// variants takes the earliest branch.
			if (VariantChecks.isStoreDetailVariant()) {
				// The pattern used by most branches: a missing or false "showcategorylistting"
				// flag gives start status 4, and a true flag gives 2.
				if (!CommonFunctions.getBooleanPrefOrFalse(this, "showcategorylistting")) {
					CommonFunctions.putIntPref(this, "appstartstatus", 4);
				} else {
					CommonFunctions.putIntPref(this, "appstartstatus", 2);
				}
				Intent storeIntent = new Intent(this, LaunchFromStoreDetailActivity.class);
				// Only the store-detail variant goes to its own launch activity, with 16 passed as
				// "whichViewforstore"; every other branch builds the home intent through
				// ApiClient.
				storeIntent.putExtra("whichViewforstore", 16);
				startActivity(storeIntent);
			} else if (VariantChecks.isGoCore()) {
				if (!CommonFunctions.getBooleanPrefOrFalse(this, "showcategorylistting")) {
					CommonFunctions.putIntPref(this, "appstartstatus", 4);
				} else {
					CommonFunctions.putIntPref(this, "appstartstatus", 2);
				}
				startActivity(ApiClient.createHomeIntent(this, null, true, false));
			} else if (VariantChecks.isCategoryVariant()) {
				if (!CommonFunctions.getBooleanPrefOrFalse(this, "showcategorylistting")) {
					CommonFunctions.putIntPref(this, "appstartstatus", 4);
				} else {
					CommonFunctions.putIntPref(this, "appstartstatus", 2);
				}
				startActivity(ApiClient.createHomeIntent(this, null, true, false));
			} else if (VariantChecks.isTransparentButtonVariant()) {
				// The transparent-button and gray-button variants store 4 without checking the
				// category flag.
				CommonFunctions.putIntPref(this, "appstartstatus", 4);
				startActivity(ApiClient.createHomeIntent(this, null, true, false));
			} else if (VariantChecks.isGrayButtonVariant()) {
				CommonFunctions.putIntPref(this, "appstartstatus", 4);
				startActivity(ApiClient.createHomeIntent(this, null, true, false));
			} else if (VariantChecks.isGreyButtonVariant()) {
				if (!CommonFunctions.getBooleanPrefOrFalse(this, "showcategorylistting")) {
					CommonFunctions.putIntPref(this, "appstartstatus", 4);
				} else {
					CommonFunctions.putIntPref(this, "appstartstatus", 2);
				}
				startActivity(ApiClient.createHomeIntent(this, null, true, false));
			} else if (VariantChecks.isScreenBackgroundVariant()) {
				if (!CommonFunctions.getBooleanPrefOrFalse(this, "showcategorylistting")) {
					CommonFunctions.putIntPref(this, "appstartstatus", 4);
				} else {
					CommonFunctions.putIntPref(this, "appstartstatus", 2);
				}
				startActivity(ApiClient.createHomeIntent(this, null, true, false));
			} else if (VariantChecks.isTextViewBackgroundVariant()) {
				if (!CommonFunctions.getBooleanPrefOrFalse(this, "showcategorylistting")) {
					CommonFunctions.putIntPref(this, "appstartstatus", 4);
				} else {
					CommonFunctions.putIntPref(this, "appstartstatus", 2);
				}
				startActivity(ApiClient.createHomeIntent(this, null, true, false));
			} else if (VariantChecks.isFooterTheme()) {
				if (!CommonFunctions.getBooleanPrefOrFalse(this, "showcategorylistting")) {
					CommonFunctions.putIntPref(this, "appstartstatus", 4);
				} else {
					CommonFunctions.putIntPref(this, "appstartstatus", 2);
				}
				startActivity(ApiClient.createHomeIntent(this, null, true, false));
			} else {
				startActivity(ApiClient.createHomeIntent(this, null, true, false));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registrationpage);
		ItemAnalytics.logViewItem("Registration Page");
		// Font setup is null-checked for each view and for each typeface, so a layout without that
		// view, or a font that has not loaded, is skipped rather than failing.
		if (VariantChecks.matchesGroupPa()) {
			TextView phoneno_heading_textview = (TextView) findViewById(R.id.text1);
			if (FontLoader.regularTypeface != null && phoneno_heading_textview != null) {
				phoneno_heading_textview.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
			TextView startview = (TextView) findViewById(R.id.startview);
			if (FontLoader.boldTypeface != null && startview != null) {
				startview.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
			}
			TextView desc_text = (TextView) findViewById(R.id.desc_text);
			if (FontLoader.regularTypeface != null && desc_text != null) {
				desc_text.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
			TextView emailId = (TextView) findViewById(R.id.email_id);
			if (FontLoader.boldTypeface != null && emailId != null) {
				emailId.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
			}
			TextView tos_text = (TextView) findViewById(R.id.tos_text);
			if (FontLoader.boldTypeface != null && tos_text != null) {
				tos_text.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
			}
			// The translucent and homescreen themes use the default typeface in bold instead of
			// the loaded bold font, which is why this block passes null with Typeface.BOLD.
			if (VariantChecks.isTranslucentTheme() || VariantChecks.isHomescreenTheme()) {
				Button registration_done = (Button) findViewById(R.id.registration_done);
				if (registration_done != null) {
					registration_done.setTypeface(null, Typeface.BOLD);
				}
				Button resend_code = (Button) findViewById(R.id.resend_code);
				if (resend_code != null) {
					resend_code.setTypeface(null, Typeface.BOLD);
				}
				TextView desc_text1 = (TextView) findViewById(R.id.desc_text1);
				if (desc_text1 != null) {
					desc_text1.setTypeface(null, Typeface.BOLD);
				}
				TextView country_code = (TextView) findViewById(R.id.country_code);
				if (country_code != null) {
					country_code.setTypeface(null, Typeface.BOLD);
				}
				TextView msisdn = (TextView) findViewById(R.id.msisdn);
				if (msisdn != null) {
					msisdn.setTypeface(null, Typeface.BOLD);
				}
				TextView activation_code_view = (EditText) findViewById(R.id.activation_code_view);
				if (activation_code_view != null) {
					activation_code_view.setTypeface(null, Typeface.BOLD);
				}
				Button send_email = (Button) findViewById(R.id.send_email);
				if (send_email != null) {
					send_email.setTypeface(null, Typeface.BOLD);
				}
			} else {
				Button registration_done = (Button) findViewById(R.id.registration_done);
				if (FontLoader.boldTypeface != null && registration_done != null) {
					registration_done.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
				Button resend_code = (Button) findViewById(R.id.resend_code);
				if (FontLoader.boldTypeface != null && resend_code != null) {
					resend_code.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
				TextView desc_text1 = (TextView) findViewById(R.id.desc_text1);
				if (FontLoader.boldTypeface != null && desc_text1 != null) {
					desc_text1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
				TextView country_code = (TextView) findViewById(R.id.country_code);
				if (FontLoader.boldTypeface != null && country_code != null) {
					country_code.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
				TextView msisdn = (TextView) findViewById(R.id.msisdn);
				if (FontLoader.boldTypeface != null && msisdn != null) {
					msisdn.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
				TextView activation_code_view = (EditText) findViewById(R.id.activation_code_view);
				if (FontLoader.boldTypeface != null && activation_code_view != null) {
					activation_code_view.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
				Button send_email = (Button) findViewById(R.id.send_email);
				if (FontLoader.boldTypeface != null && send_email != null) {
					send_email.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
			}
			TextView email_textview = (TextView) findViewById(R.id.email_textview);
			if (FontLoader.boldTypeface != null && email_textview != null) {
				email_textview.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
			}
		}
		// Pan mode keeps the focused field visible while the keyboard is open. Without the large
		// group, the form and the email layout are hidden in the else branch at the end.
		if (VariantChecks.isLargeGroup()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			ScrollView registrationview = ((ScrollView) findViewById(R.id.registration_view));
			registrationview.setVisibility(View.VISIBLE);
			RelativeLayout emaillayout = ((RelativeLayout) findViewById(R.id.email_layout));
			emaillayout.setVisibility(View.VISIBLE);
			// Premium styling takes priority over every theme branch below, because they sit in
			// the else.
			if (VariantChecks.isPremiumGroup()) {
				registrationview.setBackgroundColor(getResources().getColor(R.color.screen_bg));
				emaillayout.setBackgroundColor(getResources().getColor(R.color.textview_bg));
				if (VariantChecks.usesWhiteEmailText()) {
					TextView emailview = ((TextView) findViewById(R.id.email_textview));
					emailview.setTextColor(Color.WHITE);
				}
				LinearLayout handleLayout = ((LinearLayout) findViewById(R.id.layouthandle));
				handleLayout.setBackgroundResource(R.drawable.background_grey);
				ImageView imageview = ((ImageView) findViewById(R.id.header_view));
				imageview.setVisibility(View.VISIBLE);
				RelativeLayout headerLayout = ((RelativeLayout) findViewById(R.id.description_header));
				headerLayout.setBackgroundResource(0);
			} else {
				// The header-only, minimal and photo themes skip the variant chain and take the
				// plain blue-header, top-aligned layout in the else branch.
				if (!VariantChecks.isHeaderOnlyTheme() && !VariantChecks.isMinimalTheme() && !VariantChecks.isPhotoTheme()) {
					// In email registration the phone fields are hidden and the address is shown
					// in email_id, so the separate email link layout is hidden as well.
					if (VariantChecks.usesEmailRegistration()) {
						((RelativeLayout) findViewById(R.id.description_header))
								.setBackgroundResource(R.drawable.headerblue);
						TextView ctryCode = ((TextView) findViewById(R.id.country_code));
						ctryCode.setVisibility(View.GONE);
						TextView msisdnview = ((TextView) findViewById(R.id.msisdn));
						msisdnview.setVisibility(View.GONE);
						TextView emailIdTextView = ((TextView) findViewById(R.id.email_id));
						emailIdTextView.setVisibility(View.VISIBLE);
						RelativeLayout emailView = ((RelativeLayout) findViewById(R.id.email_layout));
						emailView.setVisibility(View.GONE);
						TextView descTextView = ((TextView) findViewById(R.id.desc_text));
						descTextView.setText(R.string.almost_done_msg1);
					} else if (VariantChecks.isTranslucentTheme() || VariantChecks.isHomescreenTheme()) {
						LinearLayout handleLayout = ((LinearLayout) findViewById(R.id.layouthandle));
						handleLayout.setBackgroundResource(R.drawable.background_translucent);
						RelativeLayout pageview = ((RelativeLayout) findViewById(R.id.register_page));
						pageview.setBackgroundResource(R.drawable.tbmob_homescreen);
						ImageView imageview = ((ImageView) findViewById(R.id.header_view));
						imageview.setVisibility(View.VISIBLE);
						TextView descTextView = ((TextView) findViewById(R.id.startview));
						descTextView.setVisibility(View.GONE);
						TextView desc_text = ((TextView) findViewById(R.id.desc_text));
						desc_text.setVisibility(View.GONE);
						TextView desc_text1 = ((TextView) findViewById(R.id.desc_text1));
						desc_text1.setVisibility(View.VISIBLE);
						RelativeLayout headerLayout = ((RelativeLayout) findViewById(R.id.description_header));
						headerLayout.setBackgroundResource(0);
						RelativeLayout phoneLayout = ((RelativeLayout) findViewById(R.id.phone_details));
						phoneLayout.setPadding(0, 0, 0, 0);
						RelativeLayout codeLayout = ((RelativeLayout) findViewById(R.id.code_layout));
						codeLayout.setPadding(0, 0, 0, 0);
						LinearLayout buttonLayout = ((LinearLayout) findViewById(R.id.button_view));
						buttonLayout.setPadding(0, 0, 0, 0);
						RelativeLayout idleLayout = ((RelativeLayout) findViewById(R.id.relativelayout));
						// The casts assume the parent layouts' types (FrameLayout here,
						// RelativeLayout and LinearLayout below); the params are changed in place
						// and take effect at the next layout pass.
						FrameLayout.LayoutParams idleParams = (FrameLayout.LayoutParams) idleLayout
								.getLayoutParams();
						idleParams.setMargins(0, AppUtils.dpToPx(10, this), 0, 0);
						RelativeLayout descLayout = ((RelativeLayout) findViewById(R.id.description_header));
						descLayout.setPadding(0, AppUtils.dpToPx(50, this), 0, 0);
						LinearLayout handleLayout1 = ((LinearLayout) findViewById(R.id.layouthandle));
						handleLayout1.setPadding(AppUtils.dpToPx(15, this), AppUtils.dpToPx(15, this),
								AppUtils.dpToPx(15, this), AppUtils.dpToPx(15, this));
						Button doneButton = ((Button) findViewById(R.id.registration_done));
						doneButton.setBackgroundColor(getResources().getColor(R.color.navyblue_bg));
						Button resendButton = ((Button) findViewById(R.id.resend_code));
						resendButton.setBackgroundColor(getResources().getColor(R.color.grey_light));
						LinearLayout.LayoutParams resendParams = (LinearLayout.LayoutParams) resendButton
								.getLayoutParams();
						resendParams.setMargins(0, 0, 0, 0);
						TextView tosTextView = ((TextView) findViewById(R.id.tos_text));
						tosTextView.setText(R.string.agree_check_box2);
						RelativeLayout toLayout = ((RelativeLayout) findViewById(R.id.terms_condition_layout));
						toLayout.setBackgroundResource(R.drawable.edit_text);
						RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.email_layout);
						emailLayout.setBackgroundColor(0);
						TextView emailText = (TextView) findViewById(R.id.email_textview);
						emailText.setTextColor(Color.WHITE);
						RelativeLayout toLayout1 = ((RelativeLayout) findViewById(R.id.terms_condition_layout));
						RelativeLayout.LayoutParams toParams1 = (RelativeLayout.LayoutParams) toLayout1
								.getLayoutParams();
						toParams1.setMargins(0, 0, 0, 0);
						LinearLayout buttonLayout1 = ((LinearLayout) findViewById(R.id.button_view));
						RelativeLayout.LayoutParams buttonParams1 = (RelativeLayout.LayoutParams) buttonLayout1
								.getLayoutParams();
						buttonParams1.setMargins(0, 0, 0, 0);
					} else if (VariantChecks.isTopAlignedTheme()) {
						((RelativeLayout) findViewById(R.id.description_header))
								.setBackgroundResource(R.drawable.headerblue);
						TextView tosTextView = ((TextView) findViewById(R.id.tos_text));
						tosTextView.setText(R.string.agree_check_box2);
						RelativeLayout.LayoutParams registrationParams = (RelativeLayout.LayoutParams) ((ScrollView) findViewById(R.id.registration_view))
								.getLayoutParams();
						registrationParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						Button button = ((Button) findViewById(R.id.resend_code));
						button.setBackgroundColor(getResources().getColor(R.color.send_activation_color));
					} else if (VariantChecks.isCompactTheme()) {
						((RelativeLayout) findViewById(R.id.description_header))
								.setBackgroundResource(R.drawable.headerblue);
						TextView tosTextView = ((TextView) findViewById(R.id.tos_text));
						tosTextView.setText(R.string.agree_check_box2);
						RelativeLayout.LayoutParams registrationParams = (RelativeLayout.LayoutParams) ((ScrollView) findViewById(R.id.registration_view))
								.getLayoutParams();
						registrationParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						Button button = ((Button) findViewById(R.id.resend_code));
						button.setBackgroundColor(getResources().getColor(R.color.send_activation_color));
					} else if (VariantChecks.isFooterTheme()) {
						ScrollView scrollView = ((ScrollView) findViewById(R.id.registration_view));
						scrollView.setBackgroundColor(getResources().getColor(R.color.screen_bg));
						RelativeLayout emailBackground = ((RelativeLayout) findViewById(R.id.email_layout));
						emailBackground.setBackgroundColor(getResources().getColor(R.color.textview_bg));
						ImageView imageview = ((ImageView) findViewById(R.id.header_view));
						imageview.setVisibility(View.VISIBLE);
						RelativeLayout headerLayout = ((RelativeLayout) findViewById(R.id.description_header));
						headerLayout.setBackgroundResource(0);
						Button resendbutton = ((Button) findViewById(R.id.resend_code));
						resendbutton.setBackgroundResource(R.drawable.btn_grey);
						Button sendemailbutton = ((Button) findViewById(R.id.send_email));
						sendemailbutton.setBackgroundResource(0);
						View footerview = findViewById(R.id.footer_view);
						footerview.setVisibility(View.VISIBLE);
						Button doneButton = ((Button) findViewById(R.id.registration_done));
						doneButton.setAllCaps(false);
						Button resendCodeButton = ((Button) findViewById(R.id.resend_code));
						resendCodeButton.setAllCaps(false);
						Button sendEmailButton = ((Button) findViewById(R.id.send_email));
						sendEmailButton.setAllCaps(false);
					} else if (VariantChecks.isStoreDetailVariant()) {
						((RelativeLayout) findViewById(R.id.description_header))
								.setBackgroundResource(R.drawable.headerblue);
						RelativeLayout.LayoutParams registrationParams = (RelativeLayout.LayoutParams) ((ScrollView) findViewById(R.id.registration_view))
								.getLayoutParams();
						registrationParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						Button doneButton = ((Button) findViewById(R.id.registration_done));
						doneButton.setBackgroundResource(R.drawable.btn_blue);
						TextView desc_text = ((TextView) findViewById(R.id.desc_text));
						desc_text.setVisibility(View.INVISIBLE);
						TextView startview = ((TextView) findViewById(R.id.startview));
						startview.setVisibility(View.INVISIBLE);
						TextView country_code_view = ((TextView) findViewById(R.id.country_code));
						RelativeLayout.LayoutParams country_code_params = (RelativeLayout.LayoutParams) country_code_view
								.getLayoutParams();
						country_code_params.setMargins(0, 0, AppUtils.dpToPx(5, this), 0);
					} else if (VariantChecks.isGoCore()) {
						Button doneButton = ((Button) findViewById(R.id.registration_done));
						doneButton.setBackgroundColor(getResources().getColor(R.color.send_activation_color));
						Button button = ((Button) findViewById(R.id.resend_code));
						button.setBackgroundColor(getResources().getColor(R.color.resend_code_color));
						RelativeLayout emailBackground = ((RelativeLayout) findViewById(R.id.email_layout));
						emailBackground.setBackgroundColor(0);
					} else if (VariantChecks.isTransparentButtonVariant()) {
						Button doneButton = ((Button) findViewById(R.id.registration_done));
						doneButton.setBackgroundColor(getResources().getColor(R.color.send_activation_color));
						Button button = ((Button) findViewById(R.id.resend_code));
						button.setBackgroundColor(getResources().getColor(R.color.resend_code_color));
						RelativeLayout emailBackground = ((RelativeLayout) findViewById(R.id.email_layout));
						emailBackground.setBackgroundColor(0);
						Button resendbutton = ((Button) findViewById(R.id.resend_code));
						resendbutton.setBackgroundColor(0);
						Button sendemailbutton = ((Button) findViewById(R.id.send_email));
						sendemailbutton.setBackgroundColor(0);
					} else if (VariantChecks.isGreyButtonVariant()) {
						ScrollView scrollView = ((ScrollView) findViewById(R.id.registration_view));
						scrollView.setBackgroundColor(getResources().getColor(R.color.screen_bg));
						RelativeLayout emailBackground = ((RelativeLayout) findViewById(R.id.email_layout));
						emailBackground.setBackgroundColor(getResources().getColor(R.color.textview_bg));
						ImageView imageview = ((ImageView) findViewById(R.id.header_view));
						imageview.setVisibility(View.VISIBLE);
						RelativeLayout headerLayout = ((RelativeLayout) findViewById(R.id.description_header));
						headerLayout.setBackgroundResource(0);
						Button resendbutton = ((Button) findViewById(R.id.resend_code));
						resendbutton.setBackgroundResource(R.drawable.btn_grey);
						Button sendemailbutton = ((Button) findViewById(R.id.send_email));
						sendemailbutton.setBackgroundResource(0);
					} else if (VariantChecks.isScreenBackgroundVariant()) {
						ScrollView scrollView = ((ScrollView) findViewById(R.id.registration_view));
						scrollView.setBackgroundColor(getResources().getColor(R.color.screen_bg));
						RelativeLayout emailBackground = ((RelativeLayout) findViewById(R.id.email_layout));
						emailBackground.setBackgroundColor(getResources().getColor(R.color.textview_bg));
						ImageView imageview = ((ImageView) findViewById(R.id.header_view));
						imageview.setVisibility(View.VISIBLE);
						RelativeLayout headerLayout = ((RelativeLayout) findViewById(R.id.description_header));
						headerLayout.setBackgroundResource(0);
						Button resendbutton = ((Button) findViewById(R.id.resend_code));
						resendbutton.setBackgroundResource(R.drawable.btn_grey);
						Button sendemailbutton = ((Button) findViewById(R.id.send_email));
						sendemailbutton.setBackgroundResource(0);
					} else if (VariantChecks.isTextViewBackgroundVariant()) {
						ScrollView scrollView = ((ScrollView) findViewById(R.id.registration_view));
						scrollView.setBackgroundColor(getResources().getColor(R.color.screen_bg));
						RelativeLayout emailBackground = ((RelativeLayout) findViewById(R.id.email_layout));
						emailBackground.setBackgroundColor(getResources().getColor(R.color.textview_bg));
						ImageView imageview = ((ImageView) findViewById(R.id.header_view));
						imageview.setVisibility(View.VISIBLE);
						RelativeLayout headerLayout = ((RelativeLayout) findViewById(R.id.description_header));
						headerLayout.setBackgroundResource(0);
						Button resendbutton = ((Button) findViewById(R.id.resend_code));
						resendbutton.setBackgroundResource(R.drawable.btn_grey);
						Button sendemailbutton = ((Button) findViewById(R.id.send_email));
						sendemailbutton.setBackgroundResource(0);
					} else if (VariantChecks.isGrayButtonVariant()) {
						ScrollView scrollView = ((ScrollView) findViewById(R.id.registration_view));
						scrollView.setBackgroundColor(getResources().getColor(R.color.screen_bg));
						RelativeLayout emailBackground = ((RelativeLayout) findViewById(R.id.email_layout));
						emailBackground.setBackgroundColor(getResources().getColor(R.color.textview_bg));
						ImageView imageview = ((ImageView) findViewById(R.id.header_view));
						imageview.setVisibility(View.VISIBLE);
						RelativeLayout headerLayout = ((RelativeLayout) findViewById(R.id.description_header));
						headerLayout.setBackgroundResource(0);
						Button resendbutton = ((Button) findViewById(R.id.resend_code));
						resendbutton.setBackgroundResource(R.drawable.btn_gray);
						Button sendemailbutton = ((Button) findViewById(R.id.send_email));
						sendemailbutton.setBackgroundResource(0);
					}
				} else {
					RelativeLayout headerLayout = ((RelativeLayout) findViewById(R.id.description_header));
					headerLayout.setBackgroundResource(R.drawable.headerblue);
					RelativeLayout.LayoutParams registrationParams = (RelativeLayout.LayoutParams) ((ScrollView) findViewById(R.id.registration_view))
							.getLayoutParams();
					registrationParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}
			}
			// In these variants the underlined email link layout is replaced by the send_email
			// button; onClick sends both to showEmailDialog.
			boolean isCertainVariant = (VariantChecks.isStoreDetailVariant() || VariantChecks.isGreyButtonVariant()
					|| VariantChecks.isScreenBackgroundVariant() || VariantChecks.isTransparentButtonVariant()
					|| VariantChecks.isTextViewBackgroundVariant() || VariantChecks.isFooterTheme()
					|| VariantChecks.isGrayButtonVariant());
			if (isCertainVariant) {
				findViewById(R.id.email_layout).setVisibility(View.GONE);
				Button sendemail = ((Button) findViewById(R.id.send_email));
				sendemail.setVisibility(View.VISIBLE);
			}
			((TextView) findViewById(R.id.country_code)).setEnabled(false);
			((TextView) findViewById(R.id.msisdn)).setEnabled(false);
			// When the terms block is hidden, onClick also skips the checkbox test, so activation
			// does not wait for consent.
			if (VariantChecks.hidesTermsConsent()) {
				RelativeLayout toLayout = ((RelativeLayout) findViewById(R.id.terms_condition_layout));
				toLayout.setVisibility(View.GONE);
			}
		} else {
			ScrollView registrationview = ((ScrollView) findViewById(R.id.registration_view));
			registrationview.setVisibility(View.GONE);
			RelativeLayout emaillayout = ((RelativeLayout) findViewById(R.id.email_layout));
			emaillayout.setVisibility(View.GONE);
		}
		// The email extra replaces emailAddress only when it is present, but userCountry and
		// referenceId are overwritten even when their extras are missing.
		Intent intent = getIntent();
		if (intent != null) {
			String email = intent.getStringExtra("emailInfoTag");
			if (email != null) {
				emailAddress = email;
			}
			userCountry = intent.getParcelableExtra("userCountry");
			referenceId = intent.getParcelableExtra("reference_id");
			// The store-detail variant keeps the expected code in preferences under a temporary
			// key, which onRegistrationDone removes after success.
			if (VariantChecks.isStoreDetailVariant()) {
				String activationcode = AppUtils.findReferenceValue(referenceId, "activationCode");
				CommonFunctions.putStringPref(this, "preftempActivationCode", activationcode);
			}
		}
		// The receiver handles every action sent by this screen's requests plus the close action;
		// the SMS action is added only for variants that read the activation SMS.
		if (activationReceiver == null) {
			activationReceiver = new ActivationReceiver();
			IntentFilter intentFilters = new IntentFilter("filter.teoactivateuser");
			intentFilters.addAction("filter.resendviaemail");
			intentFilters.addAction("filter.resendviamobile");
			intentFilters.addAction("filter.gettos");
			intentFilters.addAction("filter.killYourselfNow");
			if (VariantChecks.readsActivationSms()) {
				intentFilters.addAction("android.provider.Telephony.SMS_RECEIVED");
			}
			AppUtils.registerReceiver(this, activationReceiver, intentFilters);
		}
		countryCodeView = (TextView) findViewById(R.id.country_code);
		msisdnView = (TextView) findViewById(R.id.msisdn);
		activationCodeView = (EditText) findViewById(R.id.activation_code_view);
		emailTextView = (TextView) findViewById(R.id.email_textview);
		emailIdView = (TextView) findViewById(R.id.email_id);
		Button sendEmail = (Button) findViewById(R.id.send_email);
		// Saved state is read after the intent extras, so after recreation the saved country,
		// email and reference chain win.
		if (restoredFlag == null) {
			if (savedInstanceState != null) {
				userCountry = savedInstanceState.getParcelable("userCountry");
				emailAddress = savedInstanceState.getString("emailInfoTag");
				referenceId = savedInstanceState.getParcelable("reference_id");
			}
		}
		VariantChecks.isLargeGroup();
		if (VariantChecks.isLargeGroup()) {
			if (userCountry != null) {
				countryCodeView.setText("+" + userCountry.getCountryCode());
			}
			// Values inside the reference chain are applied last, so an "email" entry there
			// replaces the address from the intent or from saved state.
			if (AppUtils.containsReferenceAfterHead(referenceId, "msisdn")) {
				msisdnView.setText(AppUtils.findReferenceValue(referenceId, "msisdn"));
			}
			if (AppUtils.containsReferenceAfterHead(referenceId, "email")) {
				emailAddress = AppUtils.findReferenceValue(referenceId, "email");
			}
			((TextView) findViewById(R.id.tos_text)).setOnClickListener(this);
			((Button) findViewById(R.id.registration_done)).setOnClickListener(this);
			((Button) findViewById(R.id.resend_code)).setOnClickListener(this);
			((Button) findViewById(R.id.send_email)).setOnClickListener(this);
			emailTextView.setOnClickListener(this);
			// Runs after emailAddress has reached its final value, so the link shows either the
			// address or the prompt to send the code by email.
			updateEmailLink();
		}
		// Request code 10005 is matched again in onRequestPermissionsResult; a null dialog from
		// the helper means there is nothing to show.
		if (VariantChecks.readsActivationSms()) {
			Dialog permissionDialog = PermissionHelper.createPermissionDialog(this, "android.permission.READ_SMS",
					activationCodeView, 10005);
			if (permissionDialog != null) {
				permissionDialog.show();
			}
		}
	}

	public void updateEmailLink() {
		if (emailAddress != null && emailAddress.trim().length() > 0) {
			emailTextView.setText(Html.fromHtml("<p><u>" + emailAddress.trim() + "</u></p>"));
			if (VariantChecks.usesEmailRegistration()) {
				emailIdView.setText(emailAddress.trim());
			}
		} else {
			emailTextView.setText(Html.fromHtml("<p><u>" + getString(R.string.send_code_by_email)
					+ "</u></p>"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registration_done:
			CheckBox checkBox = (CheckBox) findViewById(R.id.tos_checkbox);
			// The consent checkbox must be ticked unless the variant hides the terms block.
			if (!VariantChecks.hidesTermsConsent() && !checkBox.isChecked()) {
				DialogUtils.showToastResource(RegistrationActivity.this,
						R.string.term_condition_alert_msg, Toast.LENGTH_SHORT);
			} else {
				// Trimming means a code made only of spaces counts as empty and gets the "code not
				// received" prompt.
				String activationCode = activationCodeView.getText().toString().trim();
				if (activationCode != null && activationCode.length() > 0) {
					// Codes shorter than four characters are rejected before any comparison, for
					// example "123", with the same message that a wrong code gets.
					if (activationCode.length() < 4) {
						DialogUtils.showToastResource(RegistrationActivity.this,
								R.string.activationcodetextentercheck, Toast.LENGTH_SHORT);
					} else {
						// Handle activation code check
						String codeTemp = AppUtils.findReferenceValue(referenceId,
								"activationCode");
						// The typed code is compared with the "activationCode" value in the
						// reference chain. Only a match, and only in the large group, sends the
						// /Activation request. Its result arrives as a "filter.teoactivateuser"
						// broadcast, and the receiver dismisses the progress dialog there.
						if (activationCode.equals(codeTemp)) {
							if (VariantChecks.isLargeGroup()) {
								DialogUtils.showProgressDialog2(RegistrationActivity.this, "", "",
										true, null);
								// The request node puts "id.teoactivateuser" at the head and
								// reuses the current chain as its tail.
								PathNode uniqueRegisteredNode = new PathNode("id.teoactivateuser",
										referenceId);
								ApiClient.sendRequest(this, uniqueRegisteredNode,
										"/Activation",
										"filter.teoactivateuser", null, null);
							}
						} else {
							DialogUtils.showToastResource(RegistrationActivity.this,
									R.string.activationcodetextentercheck, Toast.LENGTH_SHORT);
						}
					}
				} else {
					DialogUtils.showToastResource(this, R.string.activation_code_received_alert,
							Toast.LENGTH_SHORT);
				}
			}
			break;
		case R.id.resend_code:
			resendCode();
			break;
		case R.id.send_email:
		case R.id.email_textview:
			showEmailDialog();
			break;
		case R.id.tos_text:
			// The store-detail variant opens the terms page in an outside app through a VIEW
			// intent. If no app can handle it, the ActivityNotFoundException is logged and a toast
			// is shown.
			if (VariantChecks.isStoreDetailVariant()) {
				try {
					Intent myintent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.terms-portal.example/termsOfConditions.aspx"));
					startActivity(myintent);

				} catch (ActivityNotFoundException e) {
					Logger.logToMainFile(tag, "Call failed : " + e.getMessage());
					DialogUtils.showToastResourceShort(RegistrationActivity.this,
							R.string.website_open_error);
				}
			} else {
				// Other variants fetch the terms text through /TermsAndConditions; the
				// "filter.gettos" result is shown by showTermsDialog.
				DialogUtils.showProgressDialog2(RegistrationActivity.this, "", "", true, null);
				PathNode uniqueRegisteredNode = new PathNode("id.gettos", null);
				ApiClient.sendRequest(this, uniqueRegisteredNode,
						"/TermsAndConditions", "filter.gettos", null, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Dismisses the previous email dialog before building a new one, so repeated taps do not stack
	 * dialogs. The field is prefilled with the trimmed address, the submit, close and back-key
	 * listeners are wired, and the soft keyboard is forced open after show.
	 */
	public void showEmailDialog() {
		emailDialog = DialogUtils.dismissDialog(emailDialog);
		emailDialog = DialogUtils.createEmailActivationDialog(RegistrationActivity.this);
		emailDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		if (emailAddress != null && emailAddress.trim().length() > 0) {
			EditText emailEditText = (EditText) emailDialog.findViewById(R.id.et_email);
			emailEditText.setText(emailAddress.trim());
		}
		Button yesButton = (Button) emailDialog.findViewById(R.id.btn_yes);
		yesButton.setOnClickListener(new RegistrationSubmitClickListener(RegistrationActivity.this));
		Button close_button = (Button) emailDialog.findViewById(R.id.close_button);
		close_button.setOnClickListener(new RegistrationHideKeyboardClickListener(
				RegistrationActivity.this));
		emailDialog.setOnKeyListener(new RegistrationBackKeyListener(RegistrationActivity.this));
		emailDialog.show();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * The progress dialog is shown first and is dismissed by the receiver when the result comes
	 * back. The broadcast action sent with the request, either "filter.resendviaemail" or
	 * "filter.resendviamobile", decides which confirmation toast the user later sees.
	 */
	public void resendCode() {
		DialogUtils.showProgressDialog2(RegistrationActivity.this, "", "", true, null);
		if (emailAddress != null && emailAddress.trim().length() > 0) {
			updateEmailLink();
			// In email registration the chain already carries the address, so it is sent as is.
			if (VariantChecks.usesEmailRegistration()) {
				PathNode node = new PathNode("id.teoresendcode", referenceId);
				ApiClient.sendRequest(this, node,
						"/ResendActivationCode", "filter.resendviaemail",
						null, null);
			} else {
				// Elsewhere the current address and its "email" key are placed at the front of the
				// existing chain, ahead of any older email entry it holds.
				PathNode extraNode = new PathNode(emailAddress, new PathNode("email", referenceId));
				PathNode node = new PathNode("id.teoresendcode", extraNode);
				ApiClient.sendRequest(this, node,
						"/ResendActivationCode", "filter.resendviaemail",
						null, null);
			}
		} else {
			// With no usable address the code is resent to the phone number held in the chain.
			PathNode node = new PathNode("id.teoresendcode", referenceId);
			ApiClient.sendRequest(this, node,
					"/ResendActivationCode", "filter.resendviamobile", null,
					null);
		}
	}

	/**
	 * Replaces any earlier terms dialog before building a new one. The locale is applied before
	 * the title string is set so the title uses that locale, and the HTML content is loaded with
	 * an empty base URL. The close button and the key listener handle dismissal.
	 */
	public void showTermsDialog(String content) {
		termsDialog = DialogUtils.dismissDialog(termsDialog);
		termsDialog = DialogUtils.createWebViewDialog(RegistrationActivity.this);
		CommonFunctions.applyLocale(RegistrationActivity.this, "");
		TextView title = (TextView) termsDialog.findViewById(R.id.title);
		title.setText(R.string.terms_condition_text_for_dialog);
		WebView wv = (WebView) termsDialog.findViewById(R.id.webview);
		wv.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
		Button close_button = (Button) termsDialog.findViewById(R.id.close_button);
		close_button
				.setOnClickListener(new RegistrationDismissClickListener(RegistrationActivity.this));
		termsDialog.setOnKeyListener(new RegistrationDialogKeyListener(RegistrationActivity.this));
		termsDialog.show();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterReceiver(RegistrationActivity.this, activationReceiver);
		activationReceiver = null;
		if (termsDialog != null && termsDialog.isShowing()) {
			termsDialog.dismiss();
			termsDialog = null;
		}
		if (activationTimer != null) {
			activationTimer.cancel();
			activationTimer = null;
		}
		if (resendTimer != null) {
			resendTimer.cancel();
			resendTimer = null;
		}
		DialogUtils.dismissAllDialogs(RegistrationActivity.this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("userCountry", userCountry);
		outState.putString("emailInfoTag", emailAddress);
		outState.putParcelable("reference_id", referenceId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Inner receiver that reads and writes the activity's fields directly. It dispatches on the
	 * action name, compared without regard to case, and for each non-SMS action it expects the
	 * result parcel under "resultMetaData".
	 */
	class ActivationReceiver extends BroadcastReceiver {
		public ActivationReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Request result = null;
			// The close broadcast simply finishes this activity.
			if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
				RegistrationActivity.this.finish();
			} else if (intent.getAction().equalsIgnoreCase("android.provider.Telephony.SMS_RECEIVED")) {
				try {
					SmsManager.getDefault();
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						try {
							SmsMessage[] messages;
							Object[] pdus = (Object[]) bundle.get("pdus");
							messages = new SmsMessage[pdus.length];
							for (int i = 0; i < messages.length; i++) {
								messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
								String senderNum = messages[i].getDisplayOriginatingAddress();
								String message = messages[i].getDisplayMessageBody();
								Logger.logToMainFile("SmsReceiver", "senderNum: " + senderNum);
								if (!message.toLowerCase().contains(AppConfig.AppName.toLowerCase())
										|| message.length() <= 4) {
									activationCodeView.setText("");
									return;
								}
								// The activation code is the last four characters of the SMS
								String activationcode = message.substring(message.length() - 4);
								activationCodeView.setText(activationcode);
							}
						} catch (Exception e) {
							Logger.logToMainFile("SmsReceiver", "Exception smsReceiver" + e);
						}
					}
				} catch (Exception e) {
					Logger.logToMainFile(RegistrationActivity.getTag(RegistrationActivity.this), e.getMessage());
				}
			} else if (intent.getExtras() != null) {
				Bundle bundle = intent.getExtras();
				result = bundle.getParcelable("resultMetaData");
				// The progress dialog is dismissed first. Success requires both StatusCode.SUCCESS
				// and ConnectionError.NO_ERROR, and any other result goes to ApiClient.showError.
				if (intent.getAction().equalsIgnoreCase("filter.gettos")) {
					DialogUtils.dismissProgressDialog();
					if (StatusCode.SUCCESS == result.kind
							&& ConnectionError.NO_ERROR == result.state) {
						Note response = (Note) result.payload;
						if (response != null) {
							CommonFunctions.applyLocale(RegistrationActivity.this.getApplicationContext(), "");
							showTermsDialog(response.getContent());
						}
					} else {
						ApiClient.showError(RegistrationActivity.this, result);
					}
				} else if (intent.getAction().equalsIgnoreCase("filter.teoactivateuser")) {
					// On success the trimmed content and link of the returned Note are each saved
					// under their own preference key when non-blank, and then registration is
					// completed. The progress dialog is dismissed after either branch.
					if (result != null && StatusCode.SUCCESS == result.kind
							&& ConnectionError.NO_ERROR == result.state) {
						Note note = (Note) result.payload;
						if (note != null) {
							if (note.getContent() != null && note.getContent().trim().length() > 0) {
								CommonFunctions.putStringPref(RegistrationActivity.this,
										"uniqueactivationkey", note.getContent().trim());
							}
							if (note.getLink() != null && note.getLink().trim().length() > 0) {
								CommonFunctions.putStringPref(RegistrationActivity.this,
										"PlotProjectAccessToken", note.getLink().trim());
							}
						}
						RegistrationActivity.onRegistrationDone(RegistrationActivity.this);
					} else {
						ApiClient.showError(RegistrationActivity.this, result);
					}
					DialogUtils.dismissProgressDialog();
				} else if (intent.getAction().equalsIgnoreCase("filter.resendviamobile")
						|| intent.getAction().equalsIgnoreCase("filter.resendviaemail")) {
					// A successful resend needs a payload as well as success codes. Then the toast
					// is chosen by action, and the fields that were sent are read back from
					// result.sender so the reference chain can be rebuilt.
					if (StatusCode.SUCCESS == result.kind && ConnectionError.NO_ERROR == result.state
							&& result.payload != null) {
						DialogUtils.dismissProgressDialog();
						ContactResult responseData = (ContactResult) result.payload;
						if (responseData != null) {
							if (intent.getAction().equalsIgnoreCase("filter.resendviaemail")) {
								DialogUtils.showToastResource(RegistrationActivity.this,
										R.string.activation_code_message_email, Toast.LENGTH_LONG);
							} else {
								DialogUtils.showToastResource(RegistrationActivity.this,
										R.string.activation_code_message, Toast.LENGTH_LONG);
							}
							String tempCountryU = AppUtils.findReferenceValue(result.sender,
									"isocountrycode");
							String tempMsisdnU = AppUtils.findReferenceValue(result.sender,
									"msisdn");
							String tempGCMU = AppUtils.findReferenceValue(result.sender,
									"gcmregisterid");
							String tempCodeU = AppUtils.findReferenceValue(result.sender,
									"activationCode");
							String tempCountryName = AppUtils.findReferenceValue(result.sender,
									"countryname");
							String tempEmailI = AppUtils.findReferenceValue(result.sender, "email");
							responseData.uniqueRegisteredId = AppUtils.findReferenceValue(result.sender,
									"uniqueRegisteredId");
							// The country and phone fields are blanked together, so the chain
							// never holds half a phone identity; for example an ISO code of "IN"
							// with a null msisdn gives "", "" and "".
							if (tempCountryU == null || tempMsisdnU == null) {
								tempCountryU = "";
								tempMsisdnU = "";
								tempCountryName = "";
							}
							if (tempEmailI == null) {
								tempEmailI = "";
							}
							if (tempGCMU == null) {
								tempGCMU = "";
							}
							// The new chain replaces the old one in value-then-key order, from
							// uniqueRegisteredId down to activationCode, so the next done tap
							// compares against the freshly sent code. Focus then moves to the code
							// field for entry.
							referenceId = new PathNode(responseData.uniqueRegisteredId,
									new PathNode("uniqueRegisteredId",
									new PathNode(tempEmailI,
									new PathNode("email",
									new PathNode(tempCountryName,
									new PathNode("countryname",
									new PathNode(tempMsisdnU,
									new PathNode("msisdn",
									new PathNode(tempCountryU,
									new PathNode("isocountrycode",
									new PathNode(tempGCMU,
									new PathNode("gcmregisterid",
									new PathNode(tempCodeU,
									new PathNode("activationCode", null))))))))))))));
							activationCodeView.requestFocus();
						} else {
							DialogUtils.showToastResource(RegistrationActivity.this,
									R.string.errortextmessage, Toast.LENGTH_SHORT);
						}
					} else if (StatusCode.INTERNAL_ERROR == result.kind && result.payload != null) {
						DialogUtils.dismissProgressDialog();
						ContactResult responseData = (ContactResult) result.payload;
						if (responseData != null) {
							if (responseData.errorMessage != null
									&& responseData.errorMessage.trim().length() > 0) {
								DialogUtils.showToast(RegistrationActivity.this, responseData.errorMessage,
										Toast.LENGTH_LONG);
								return;
							}
						}
						ApiClient.showError(RegistrationActivity.this, result);
					} else {
						DialogUtils.dismissProgressDialog();
						ApiClient.showError(RegistrationActivity.this, result);
					}
				}
			}
		}
	}

	/**
	 * Static completion step that runs only once for each activity because of the registered flag.
	 * The email variant stores the address and blanks the phone fields; the phone path needs
	 * userCountry to be non-null and blanks the email. The values come from the reference chain
	 * and are written with one editor to the "account_data" preferences.
	 */
	public static void onRegistrationDone(RegistrationActivity activity) {
		if (!activity.registered) {
			ItemAnalytics.logSelectContent("UI_Interaction", "UserRegistered", "Registration");
			SharedPreferences sharedPref = activity.getSharedPreferences("account_data", Context.MODE_PRIVATE);
			String registeredId = AppUtils.findReferenceValue(activity.referenceId, "uniqueRegisteredId");
			String emailI;
			String isocountrycode;
			String countryname;
			String msisdn;
			String regid;
			String countryCode;
			if (VariantChecks.usesEmailRegistration()) {
				regid = AppUtils.findReferenceValue(activity.referenceId, "gcmregisterid");
				emailI = AppUtils.findReferenceValue(activity.referenceId, "email");
				isocountrycode = "";
				countryname = "";
				msisdn = "";
				countryCode = "";
			} else {
				countryCode = activity.userCountry.getCountryCode();
				isocountrycode = AppUtils.findReferenceValue(activity.referenceId, "isocountrycode");
				countryname = AppUtils.findReferenceValue(activity.referenceId, "countryname");
				regid = AppUtils.findReferenceValue(activity.referenceId, "gcmregisterid");
				msisdn = AppUtils.findReferenceValue(activity.referenceId, "msisdn");
				emailI = "";
			}
			Logger.logToMainFile(activity.tag, "After Registration Info : " + registeredId + "   ---    "
					+ countryCode + "   ---    " + isocountrycode + "   ---    " + countryname + "   ---    "
					+ regid + "   ---    " + msisdn);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("prefuniqueauthid", registeredId);
			editor.putString("prefcountrycode", countryCode);
			editor.putString("prefIsocountrycode", isocountrycode);
			editor.putString("prefcountryname", countryname);
			editor.putString("prefStorecountryname", countryname);
			// The stored push id comes from ApiClient, not from the chain; the chain's
			// "gcmregisterid" value is only logged.
			editor.putString("gcm_registration_id", ApiClient.getGcmRegistrationId(activity));
			editor.putString("prefmsisdn", msisdn);
			editor.putString("prefemail", emailI);
			if (VariantChecks.isGoCore()) {
				// GoCore copies the temporary partner id from the committed preferences, which the
				// editor has not changed yet, into the permanent key.
				editor.putString("prefuniquepartnerid", sharedPref.getString("preftemppartnerid", ""));
			}
			if (VariantChecks.clearsTempRegistrationData()) {
				editor.remove("preftempcountrycode");
				editor.remove("preftempIsocountrycode");
				editor.remove("preftempmsisdn");
				editor.remove("preftemppartnerid");
			}
			// The temporary activation code is removed in every variant, while the other temporary
			// keys are removed only where the variant asks for it.
			editor.remove("preftempActivationCode");
			// commit writes synchronously, so the account data is stored before the confirmation
			// dialog is shown.
			editor.commit();
			activity.registered = true;
			DialogUtils.dismissProgressDialog();
			// The termsDialog slot is reused: any open terms dialog is dismissed and replaced by a
			// one-button alert whose OK button runs the exit listener.
			activity.termsDialog = DialogUtils.dismissDialog(activity.termsDialog);
			activity.termsDialog = DialogUtils.createTeoAlertDialog(activity);
			activity.termsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			TextView yesnoTextView = (TextView) activity.termsDialog.findViewById(R.id.alert_title);
			yesnoTextView.setText(R.string.registeration_done);
			Button no = (Button) activity.termsDialog.findViewById(R.id.btn_no);
			no.setVisibility(View.GONE);
			Button yes = (Button) activity.termsDialog.findViewById(R.id.btn_yes);
			yes.setText(R.string.buttonOKregister);
			yes.setOnClickListener(new RegistrationExitClickListener(activity));
			activity.termsDialog.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the SMS permission request made in onCreate is handled; the helper checks the
		// permission again for the code field, and other request codes are ignored.
		if (requestCode == 10005) {
			PermissionHelper.checkPermission(this, activationCodeView, "android.permission.READ_SMS", 10005);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		if (VariantChecks.isLargeGroup()) {
			showExitDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Builds a new confirmation dialog on each call without keeping a reference to it. The "no"
	 * button is hidden and "cancel" is shown instead, where cancel just dismisses and "yes" runs
	 * the reset listener with this dialog.
	 */
	public void showExitDialog() {
		Dialog dialog = DialogUtils.createTeoAlertDialog(RegistrationActivity.this);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		TextView yesnoTextView = (TextView) dialog.findViewById(R.id.alert_title);
		yesnoTextView.setText(R.string.exitconfirm);
		Button yes = (Button) dialog.findViewById(R.id.btn_yes);
		yes.setText(R.string.yes);
		Button no = (Button) dialog.findViewById(R.id.btn_no);
		no.setVisibility(View.GONE);
		Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new DialogDismissClickListener(RegistrationActivity.this, dialog));
		yes.setOnClickListener(new RegistrationResetClickListener(RegistrationActivity.this, dialog));
		dialog.show();
	}
}
