/*
 * Runs the first-run sign-in screen. It styles the layout for each build variant and loads a
 * country list from the server. The user picks a country and enters a phone number, or an email
 * for the Tb variant, and confirms it; the screen then sends check, auth and registration
 * requests. Each request names a broadcast action, and the reply arrives later in the inner
 * FilterReceiver, which is registered in onCreate before the first request goes out. The
 * receiver's handlers call back into the activity through the shared fields selectedCountry,
 * countryList, selectedCountryIndex and alertDialog, and a successful registration reply starts
 * RegistrationActivity.
 */
package selnevik.vms.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import core.text.StringUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.adapter.CountryAdapter;
import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.ContactResult;
import app.model.Country;
import app.model.Library;
import app.model.Request;
import app.model.Note;
import app.model.PathNode;
import app.model.Section;
import app.model.StatusCode;
import app.ui.listeners.BackKeyDismissListener;
import app.ui.listeners.CancelLoginClickListener;
import app.ui.listeners.ConnectClickListener;
import app.ui.listeners.DismissDialogClickListener;
import app.ui.listeners.DismissLoginDialogClickListener;
import app.ui.listeners.LoginBackKeyListener;
import app.ui.listeners.LoginBackKeyListener2;
import app.ui.listeners.LoginDialogBackKeyListener;
import app.ui.listeners.LoginDialogCloseClickListener;
import app.ui.listeners.LoginDialogCloseListener;
import app.ui.listeners.LoginDismissClickListener;
import app.ui.listeners.LoginItemClickListener;
import app.ui.listeners.LoginSpinnerSelectListener;
import app.ui.listeners.LoginWithUserNameClickListener;
import app.ui.listeners.LowercaseFilterWatcher;
import app.ui.listeners.MsisdnWatcher;
import app.ui.listeners.PasswordSubmitClickListener;
import app.ui.listeners.SaveLoginSettingsClickListener;
import app.ui.listeners2.LaunchActivity;
import app.util2.ApiClient;
import app.util2.FontLoader;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.NumberUtil;
import app.util2.PermissionHelper;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

/**
 * This class shows the login screen for user Registration.
 */
public class LoginActivity extends LaunchActivity implements View.OnClickListener {
    /**
     * Country chooser dialog. showCountryPicker creates it once and then reuses it, setting a
     * fresh adapter each time it opens.
     */
    public Dialog countryDialog;
    public TextView countryNameView;
    public TextView countryCodeView;
    public EditText msisdnField;
    public EditText emailField;
    public EditText partnerIdField;
    public ImageView flagView;
    public Button nextButton;
    /**
     * Shared slot for the auth, confirmation and terms dialogs. Each builder first passes the old
     * dialog to DialogUtils.dismissDialog and then replaces it, so this field holds one of them at
     * a time.
     */
    public Dialog alertDialog;
    /**
     * Kept apart from alertDialog so the blocked-user notice does not replace whichever dialog
     * alertDialog currently holds.
     */
    public Dialog blockDialog = null;
    /**
     * Position of selectedCountry inside countryList.sections, or -1 when no country is chosen.
     * showCountryPicker scrolls to it only when it lies within the list.
     */
    public int selectedCountryIndex = -1;
    public Spinner countrySpinner = null;
    public int pendingIndex = -1;
    /**
     * Request code for PasswordScreenActivity. onActivityResult acts only on results carrying this
     * code, so the 1001 used by openUrl falls through without effect.
     */
    public int activityRequestCode = 100001;

    public String TAG = LoginActivity.class.getSimpleName();

    /**
     * Created and registered in onCreate and unregistered in onDestroy. The null check in onCreate
     * stops a second instance from being registered.
     */
    public FilterReceiver filterReceiver = null;

    /**
     * Server-supplied country list, filled by the receiver. While it or its sections are null, the
     * picker and selectCountryByIso request it again instead of showing anything.
     */
    public Library countryList = null;
    /**
     * Email for the Tb variant. It starts from the launching intent's "emailInfoTag" extra, is
     * overwritten by saved state on recreation, and is finally read from the email field in
     * submitNumber.
     */
    public String emailAddress = null;
    /**
     * Country the number belongs to. Null means nothing is chosen, and selectCountryByIso then
     * disables the number field and the Next button. It is saved and restored as a Parcelable
     * across recreation.
     */
    public Country selectedCountry = null;

    /**
     * Static forwarding helpers that take the activity explicitly. The receiver itself calls
     * getSelectedCountry, openAuthDialog and getTag this way.
     */
    public static void openServerSelection(LoginActivity activity) {
        activity.showServerSelectionDialog();
    }

    public static Dialog getAlertDialog(LoginActivity activity) {
        return activity.alertDialog;
    }

    public static Country getSelectedCountry(LoginActivity activity) {
        return activity.selectedCountry;
    }

    public static void openAuthDialog(LoginActivity activity) {
        activity.showAuthDialog();
    }

    public static String getTag(LoginActivity activity) {
        return activity.TAG;
    }

    /**
     * Stores the list and returns the same reference, so a caller can assign it and use it in one
     * expression.
     */
    public static Library setCountryList(LoginActivity activity, Library list) {
        activity.countryList = list;
        return list;
    }

    /**
     * Sets the screen up in a fixed order: window flags, layout, per-variant styling, broadcast
     * receiver, state restore, country fetch, view binding, then the variant's start path. The
     * permission dialog comes last because it needs nextButton, which bindViews sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so content above the
        // keyboard can still be scrolled to.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loginpage);

        ItemAnalytics.logViewItem("Login Page");
        // The intent extra is read first; saved instance state further down overrides it on
        // recreation.
        Intent loginIntent = getIntent();
        if(loginIntent != null) {
            emailAddress = loginIntent.getStringExtra("emailInfoTag");
        }
        // Each view is restyled only when both the loaded typeface and the view exist.
        // FontLoader's typefaces can be null, and the layout may lack some of these ids.
        if(VariantChecks.matchesGroupPa()){
            TextView textView = (TextView) findViewById(R.id.startview);
            if(FontLoader.boldTypeface != null){
                if(textView != null){
                    textView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
            }

            TextView descTextView = (TextView) findViewById(R.id.desc_text);
            if(FontLoader.regularTypeface != null){
                if(descTextView != null){
                    descTextView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                }
            }
            TextView emailView = (TextView) findViewById(R.id.email_id);
            if(FontLoader.boldTypeface != null){
                if(emailView!=null){
                    emailView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
            }

            TextView tosViewTxt = (TextView) findViewById(R.id.skip_option);
            if(FontLoader.regularTypeface != null){
                if(tosViewTxt!=null){
                    // With BOLD_ITALIC on a regular typeface, TextView fakes the bold and the
                    // slant when the font has no such face.
                    tosViewTxt.setTypeface(FontLoader.regularTypeface, Typeface.BOLD_ITALIC);
                }
            }
            TextView tvTosView = (TextView) findViewById(R.id.tos_text);
            if(FontLoader.boldTypeface != null){
                if(tvTosView!=null){
                    tvTosView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
            }
            // The two TbMobility/TbTrucks variants skip the custom font for these views; the else
            // branch gives them plain bold instead.
            if(!VariantChecks.isTbMobility() && !VariantChecks.isTbTrucks()) {
                TextView descTextView1 = (TextView) findViewById(R.id.desc_text1);
                if(FontLoader.boldTypeface != null){
                    if(descTextView1!=null){
                        descTextView1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                }

                TextView flagView = (TextView) findViewById(R.id.tv_country_Flag);
                if(FontLoader.boldTypeface != null){
                    if(flagView!=null){
                        flagView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                }

                TextView flagNameView = (TextView) findViewById(R.id.et_country_name);
                if(FontLoader.boldTypeface != null){
                    if(flagNameView!=null){
                        flagNameView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                }

                TextView codeView = (TextView) findViewById(R.id.country_code);
                if(FontLoader.boldTypeface != null){
                    if(codeView!=null){
                        codeView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                }

                TextView msisdnView = (TextView) findViewById(R.id.msisdn);
                if(FontLoader.boldTypeface != null){
                    if(msisdnView!=null){
                        msisdnView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                }

                Button nextBtn = (Button) findViewById(R.id.next);
                if(FontLoader.boldTypeface != null){
                    if(nextBtn!=null){
                        nextBtn.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                }
                TextView partnerTxtView = (TextView) findViewById(R.id.partnerText);
                if(FontLoader.boldTypeface != null){
                    if(partnerTxtView!=null){
                        partnerTxtView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                }
            }else{
                // A null typeface with BOLD makes TextView use the default family in bold.
                TextView descTextView1 = (TextView) findViewById(R.id.desc_text1);
                if(descTextView1!=null){
                    descTextView1.setTypeface(null, Typeface.BOLD);

                }

                TextView flagView = (TextView) findViewById(R.id.tv_country_Flag);
                if(flagView!=null){
                    flagView.setTypeface(null, Typeface.BOLD);

                }

                TextView flagNameView = (TextView) findViewById(R.id.et_country_name);
                if(flagNameView!=null){
                    flagNameView.setTypeface(null, Typeface.BOLD);

                }

                TextView codeView = (TextView) findViewById(R.id.country_code);

                if(codeView!=null){
                    codeView.setTypeface(null, Typeface.BOLD);

                }

                TextView msisdnView = (TextView) findViewById(R.id.msisdn);
                if(msisdnView!=null){
                    msisdnView.setTypeface(null, Typeface.BOLD);

                }

                Button nextBtn = (Button) findViewById(R.id.next);
                if(nextBtn!=null){
                    nextBtn.setTypeface(null, Typeface.BOLD);

                }

            }
        }
        // isLargeGroup only hides the shared header. The chain below applies at most one
        // variant-specific layout, checked in the order written, so a build that matches several
        // checks gets only the first.
        if (VariantChecks.isLargeGroup()) {
            findViewById(R.id.all_screens_header).setVisibility(View.GONE);
        }

        if (VariantChecks.hasGreyBackground()){
            findViewById(R.id.login_scrollview).setBackgroundColor(getResources().getColor(R.color.screen_bg));
            findViewById(R.id.layouthandle).setBackgroundResource(R.drawable.background_grey);
            findViewById(R.id.header_view).setVisibility(View.VISIBLE);
            findViewById(R.id.description_header).setBackgroundResource(0);
        }else if (VariantChecks.isTbMobility() || VariantChecks.isTbTrucks()){
            findViewById(R.id.layouthandle).setBackgroundResource(R.drawable.background_translucent);
            findViewById(R.id.header_view).setVisibility(View.VISIBLE);
            findViewById(R.id.startview).setVisibility(View.GONE);
            findViewById(R.id.desc_text).setVisibility(View.GONE);
            findViewById(R.id.description_header).setBackgroundResource(0);
            findViewById(R.id.desc_text1).setVisibility(View.VISIBLE);
            findViewById(R.id.country_details).setPadding(0, 0, 0, 0);
            findViewById(R.id.phone_details).setPadding(0, 0, 0, 0);
            findViewById(R.id.button_view).setPadding(0, 0, 0, 0);
            // The cast requires relativelayout's parent to be a FrameLayout. setMargins changes
            // the params object in place, and that takes effect at the first layout pass, which
            // has not yet run during onCreate.
            FrameLayout.LayoutParams relativeLayoutParams = (FrameLayout.LayoutParams) (findViewById(R.id.relativelayout).getLayoutParams());
            int padding = AppUtils.dpToPx(20,LoginActivity.this);
            relativeLayoutParams.setMargins(0, padding, 0, 0);
            int padding1 = AppUtils.dpToPx(150, LoginActivity.this);
            findViewById(R.id.description_header).setPadding(0, padding1, 0, 0);
            int padding2 = AppUtils.dpToPx(15, LoginActivity.this);
            findViewById(R.id.layouthandle).setPadding(padding2, padding2, padding2, padding2);
            findViewById(R.id.next).setBackgroundColor(getResources().getColor(R.color.orange_bg));
            findViewById(R.id.firstpagebox).setBackgroundResource(R.drawable.tbmob_homescreen);

        }else if(VariantChecks.isBlueKens() || VariantChecks.isBlueKensAlias() || VariantChecks.isBlueKensCheck()){
            findViewById(R.id.description_header).setBackgroundResource(R.drawable.headerblue);
        }else if (VariantChecks.isTb()){
            findViewById(R.id.description_header).setBackgroundResource(R.drawable.headerblue);
            TextView textView = (TextView) findViewById(R.id.desc_text);
            textView.setText(R.string.get_started_msg1);
            findViewById(R.id.country_details).setVisibility(View.GONE);
            findViewById(R.id.phone_details).setVisibility(View.GONE);
            findViewById(R.id.email_details).setVisibility(View.VISIBLE);
        }else if(VariantChecks.usesActivationTheme()){
            findViewById(R.id.next).setBackgroundColor(getResources().getColor(R.color.send_activation_color));
            TextView textView = (TextView) findViewById(R.id.desc_text);
            textView.setText(R.string.get_started_msg4);
            TextView textView1 = (TextView) findViewById(R.id.tos_text);
            textView1.setText(R.string.agree_check_box2);
        }else if(VariantChecks.usesActivationThemeAlt()){
            findViewById(R.id.next).setBackgroundColor(getResources().getColor(R.color.send_activation_color));
            TextView textView = (TextView) findViewById(R.id.desc_text);
            textView.setText(R.string.get_started_msg5);
            TextView textView1 = (TextView) findViewById(R.id.tos_text);
            textView1.setText(R.string.agree_check_box2);
        }else if(VariantChecks.requiresPasswordScreen()){
            findViewById(R.id.login_scrollview).setBackgroundColor(getResources().getColor(R.color.screen_bg));
            findViewById(R.id.header_view).setVisibility(View.VISIBLE);
            findViewById(R.id.description_header).setBackgroundResource(0);
            findViewById(R.id.footer_view).setVisibility(View.VISIBLE);
            Button textView1 =  (Button)findViewById(R.id.next);
    		textView1.setAllCaps(false);
        }else if(VariantChecks.usesCompactHeader()){
            findViewById(R.id.desc_text).setVisibility(View.INVISIBLE);
            findViewById(R.id.startview).setVisibility(View.INVISIBLE);
            // Both the flag and the code view get a right margin of 5 dp and no other margin; the
            // same dp value is converted once for each view.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.country_flag).getLayoutParams();
            int padding = AppUtils.dpToPx(5, this);
            lp.setMargins(0, 0, padding, 0);
            lp = (RelativeLayout.LayoutParams) findViewById(R.id.country_code).getLayoutParams();
            padding = AppUtils.dpToPx(5, this);
            lp.setMargins(0, 0, padding, 0);
            TextView countryNameView = (TextView) findViewById(R.id.et_country_name);
            // InputFilter.AllCaps upper-cases text as it is typed or set, so the country name
            // filled in later by selectCountryByIso appears in capitals.
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.AllCaps();
            countryNameView.setFilters(filterArray);
            findViewById(R.id.header_view).setVisibility(View.VISIBLE);
            findViewById(R.id.description_header).setVisibility(View.GONE);
            findViewById(R.id.tv_country_Flag).setVisibility(View.GONE);
            // Width 0 collapses the flag image so it takes no row space next to the hidden flag
            // label. No layout pass has run yet, so the edited params apply when the screen is
            // first laid out.
            ViewGroup.LayoutParams params = findViewById(R.id.country_flag).getLayoutParams();
            params.width = 0;
        }else if(VariantChecks.isGoCore()){
            findViewById(R.id.next).setBackgroundColor(getResources().getColor(R.color.resend_code_color));
            TextView countryNameView = (TextView) findViewById(R.id.et_country_name);
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.AllCaps();
            countryNameView.setFilters(filterArray);
            // GoCore shows the partner id field inside the email row, with the email input hidden;
            // submitNumber then refuses to continue without a partner id.
            findViewById(R.id.partnerText).setVisibility(View.VISIBLE);
            findViewById(R.id.email_details).setVisibility(View.VISIBLE);
            findViewById(R.id.email_id).setVisibility(View.GONE);
        }else if(VariantChecks.usesBoxedFields()){
            findViewById(R.id.next).setBackgroundColor(getResources().getColor(R.color.resend_code_color));
            TextView countryNameView = (TextView) findViewById(R.id.et_country_name);
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.AllCaps();
            countryNameView.setFilters(filterArray);
            findViewById(R.id.country_flag).setBackgroundResource(R.drawable.textview_bg);
            findViewById(R.id.et_country_name).setBackgroundResource(R.drawable.textview_bg);
            findViewById(R.id.country_code).setBackgroundResource(R.drawable.textview_bg);
            findViewById(R.id.msisdn).setBackgroundResource(R.drawable.textview_bg);
        }else if(VariantChecks.usesScreenBackground()){
            findViewById(R.id.login_scrollview).setBackgroundColor(getResources().getColor(R.color.screen_bg));
            findViewById(R.id.header_view).setVisibility(View.VISIBLE);
            findViewById(R.id.description_header).setBackgroundResource(0);
        }else if(VariantChecks.requiresAuthentication()){
            findViewById(R.id.login_scrollview).setBackgroundColor(getResources().getColor(R.color.screen_bg));
            findViewById(R.id.header_view).setVisibility(View.VISIBLE);
            findViewById(R.id.description_header).setBackgroundResource(0);
        }else if(VariantChecks.usesScreenBackgroundAlt()){
            findViewById(R.id.login_scrollview).setBackgroundColor(getResources().getColor(R.color.screen_bg));
            findViewById(R.id.header_view).setVisibility(View.VISIBLE);
            findViewById(R.id.description_header).setBackgroundResource(0);
        }else if(VariantChecks.usesPlainScreenBackground()){
            findViewById(R.id.login_scrollview).setBackgroundColor(getResources().getColor(R.color.screen_bg));
            findViewById(R.id.header_view).setVisibility(View.VISIBLE);
            findViewById(R.id.description_header).setBackgroundResource(0);
        }
        VariantChecks.isDefaultVariant();
        // When terms must be accepted, the checkbox row is shown, and onClick refuses Next until
        // the box is ticked.
        if(VariantChecks.requiresTermsAcceptance()){
            findViewById(R.id.terms_condition_layout).setVisibility(View.VISIBLE);
        }
        // Hidden after all the per-variant blocks, so none of them can leave it visible.
        findViewById(R.id.header_back).setVisibility(View.GONE);
        if (filterReceiver == null) {
            filterReceiver = new FilterReceiver();
            // The two kill actions only close the screen. Every other action carries a request
            // result under "resultMetaData" that the receiver dispatches on.
            IntentFilter filter = StringUtils.createIntentFilter("filter.teogetcountrieslist", "filter.teoregister",
                    "filter.killYourselfNow", "filter.killactivitiesbeforeregsiter", "filter.passwordverification");
            StringUtils.addIntentFilterActions(filter, "filter.getuserauth", "filter.mobileinvalidaccount", "filter.gettosforlogin",
                    "filter.getstoreregister");
            AppUtils.registerReceiver(this, filterReceiver, filter);
        }
        // Restored values win over the intent extra read earlier, so a recreated screen keeps the
        // country and email it had.
        if (savedInstanceState != null) {
            emailAddress = savedInstanceState.getString("emailInfoTag");
            selectedCountry = savedInstanceState.getParcelable("userCountry");
        }
        // Covers the wait for the country list. selectCountryByIso, or an error reply in the
        // receiver, dismisses it.
        DialogUtils.showProgressDialog2(LoginActivity.this, "", getString(R.string.list_loading), true, null);
        // Variants that authenticate first skip the fetch here; fetchCountries itself also does
        // nothing unless isLargeGroup.
        if(!VariantChecks.isTb() && !VariantChecks.requiresAuthentication() && !VariantChecks.requiresPasswordScreen()){
            fetchCountries();
        }
        bindViews();
        // Start path, for isLargeGroup only. Tb and requiresAuthentication show the password
        // dialog, and requiresPasswordScreen waits for PasswordScreenActivity's result in
        // onActivityResult. All other variants begin login at once.
        if (VariantChecks.isLargeGroup()) {
            if(VariantChecks.isTb() || VariantChecks.requiresAuthentication()) {
                showAuthDialog();
            } else if (VariantChecks.requiresPasswordScreen()) {
                Intent intent = PasswordScreenActivity.createIntent(LoginActivity.this, new kotlin.Pair[0]);
                startActivityForResult(intent, activityRequestCode);
            } else {
                startLoginFlow();
            }
        }

        // GroupT starts with an empty in-memory auth token; the token from a later getuserauth
        // reply is kept as a preference instead.
        if (VariantChecks.matchesGroupT()) {
            AppConfig.userAuthToken = "";
        }

        if(VariantChecks.needsSmsPermission()) {
            // ask for the SMS read permission
            int readSMS = 10005;
            // The dialog is given nextButton, so this block must stay after bindViews. The code
            // 10005 must match the one checked in onRequestPermissionsResult, and nothing is shown
            // when the helper returns null.
            Dialog permissionDialog = PermissionHelper.createPermissionDialog(this, android.Manifest.permission.READ_SMS, nextButton, readSMS);
            if (permissionDialog != null) {
                permissionDialog.show();
            }
        }
    }

    /**
     * Only the password screen's result is handled. RESULT_OK resets the session and starts login;
     * any other result closes this screen without a transition animation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == activityRequestCode){
            if(resultCode == RESULT_OK){
                ApiClient.resetSession(LoginActivity.this);
                 startLoginFlow();
            }else{
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Clears the auth state before ApiClient.startLogin runs. It is reached from the start path,
     * from a successful password screen and from a valid password reply.
     */
    public void startLoginFlow() {
        ApiClient.clearAuthState(this);
        ApiClient.startLogin(LoginActivity.this, false);
    }

    /**
     * Builds the password prompt in the shared alertDialog, hiding the username row so only a
     * password is asked for. Cancel and Authenticate get their own listeners, and a failed or
     * wrong password reply reopens this dialog from the receiver.
     */
    public final void showAuthDialog() {

        alertDialog = DialogUtils.dismissDialog(alertDialog);
        alertDialog = DialogUtils.createAuthenticationDialog(LoginActivity.this);

        TextView title = (TextView) alertDialog.findViewById(R.id.alert_title);
        title.setText(R.string.app_authentication);

        TextView dialogMessage = (TextView) alertDialog.findViewById(R.id.new_version);
        dialogMessage.setText(R.string.password_enter);

        alertDialog.findViewById(R.id.username).setVisibility(View.GONE);

        Button loginButton = (Button) alertDialog.findViewById(R.id.login);
        loginButton.setText(R.string.authenticate);

        Button cancelButton = (Button) alertDialog.findViewById(R.id.cancel);
        cancelButton.setText(R.string.buttonCancel);

        alertDialog.findViewById(R.id.cancel).setOnClickListener(new CancelLoginClickListener(this));

        alertDialog.findViewById(R.id.login).setOnClickListener(new PasswordSubmitClickListener(this));

        alertDialog.show();
    }

    /**
     * Requests the country list only for isLargeGroup and only when online; the reply arrives as
     * "filter.teogetcountrieslist". The session is reset whether or not the request was sent.
     */
    public final void fetchCountries() {
        if (VariantChecks.isLargeGroup()) {
            if (CommonFunctions.isInternetAvailable(LoginActivity.this, false)) {
                PathNode listFilter = new PathNode("id.teogetcountrieslist", null);
                ApiClient.sendRequest(LoginActivity.this, listFilter, "filter.teogetcountrieslist");
            }
            ApiClient.resetSession(LoginActivity.this);
        }
    }

    /**
     * Sends the registration request, whose reply on "filter.teoregister" leads to
     * RegistrationActivity. The non-Tb path reads selectedCountry and msisdnField, so a country
     * must already be chosen, as submitNumber ensures before it gets here.
     */
    public void sendRegistration() {
        if(VariantChecks.isTb()){
            String activationCode = ApiClient.getActivationCode();
            // the activation code itself is kept out of the log
            Logger.logToMainFile(TAG, "After Registration Info : activationCode = ***");
            String email = emailAddress;
            String regID = ApiClient.getGcmRegistrationId(LoginActivity.this);
            // Each value comes before its name: email, "email", regID, "gcmregisterid",
            // activationCode, "activationCode", then null to end the chain.
            PathNode emailNode = new PathNode(email, new PathNode("email", new PathNode(regID, new PathNode("gcmregisterid", new PathNode(activationCode, new PathNode("activationCode", null))))));
            PathNode registerFilter = new PathNode("id.teoregister", emailNode);
            ApiClient.sendRequestWithFilter(LoginActivity.this, registerFilter, "/Registration", "filter.teoregister", null, null);
        }else{
            // Normalizes the raw field text with the selected country's phone patterns, the same
            // step submitNumber used for the confirmation dialog, so the number sent matches the
            // one the user confirmed.
            String modifiedMsisdn = CommonFunctions.normalizePhoneNumber(StringUtils.getText(msisdnField), selectedCountry.getPhonePatterns());
            String activationCode = "" ;
            // A stored temporary activation code is preferred; ApiClient supplies one only when
            // that preference is empty. The preference is read twice, once for the length test and
            // once for the value.
            if(CommonFunctions.getStringPref(this, "preftempActivationCode").length() > 0) {
                activationCode = CommonFunctions.getStringPref(this, "preftempActivationCode");
            } else {
                activationCode = ApiClient.getActivationCode();
            }
            DialogUtils.showProgressDialog2(LoginActivity.this, "", "", true, null);
            // the activation code itself is kept out of the log
            Logger.logToMainFile(TAG, "After Registration Info : activationCode = ***");
            PathNode partnerIdNode = null;
            VariantChecks.isDefaultVariant();
            // Only GoCore appends the partner id and its "partnerIdData" name at the tail of the
            // chain; for other variants the tail stays null.
            if(VariantChecks.isGoCore()){
                String partnerId = partnerIdField.getText().toString();
                partnerIdNode = new PathNode(partnerId, new PathNode("partnerIdData", null));
            }
            String countryCode = selectedCountry.getCountryIso();
            String countryName = selectedCountry.name;
            String regID = ApiClient.getGcmRegistrationId(LoginActivity.this);
            // The chain reads value then name throughout: number, "msisdn", ISO code,
            // "isocountrycode", country name, "countryname", regID, "gcmregisterid", code,
            // "activationCode", then the partner pair or null.
            PathNode registrationNode = new PathNode(modifiedMsisdn, new PathNode("msisdn",
                    new PathNode(countryCode, new PathNode("isocountrycode",
                            new PathNode(countryName, new PathNode("countryname",
                                    new PathNode(regID, new PathNode("gcmregisterid",
                                            new PathNode(activationCode, new PathNode("activationCode", partnerIdNode))))))))));

            PathNode registerFilter = new PathNode("id.teoregister", registrationNode);
            // GoCore posts to its own endpoint. Both endpoints reply on the same action, so one
            // receiver branch handles either.
            ApiClient.sendRequestWithFilter(LoginActivity.this, registerFilter, (VariantChecks.isGoCore() ? "/GoCoreRegistration" : "/Registration"), "filter.teoregister", null, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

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
     * Undoes onCreate: unregisters the receiver and closes any open dialogs so none stays attached
     * to the destroyed window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterReceiver != null) {
            AppUtils.unregisterReceiver(LoginActivity.this, filterReceiver);
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        DialogUtils.dismissAllDialogs(this);
    }

    /**
     * Back finishes the screen without animation and still passes the key to the superclass, whose
     * return value is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(0,0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read back in onCreate; putParcelable needs selectedCountry to
        // be Parcelable.
        outState.putString("emailInfoTag", emailAddress);
        outState.putParcelable("userCountry", selectedCountry);
        super.onSaveInstanceState(outState);
    }

    /**
     * 10005 is the code onCreate used for the READ_SMS dialog; the helper re-checks that
     * permission with nextButton passed as before.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results){
        if (requestCode == 10005){
            PermissionHelper.checkPermission(this, nextButton, android.Manifest.permission.READ_SMS, 10005);
        }
    }

    /**
     * Looks up the views the rest of the screen uses and routes their clicks to onClick. It must
     * run after setContentView and before anything touches nextButton, msisdnField, flagView or
     * the country views.
     */
    public void bindViews() {
        countryCodeView = (TextView) findViewById(R.id.country_code);
        countryNameView = (TextView) findViewById(R.id.et_country_name);
        flagView = (ImageView) findViewById(R.id.country_flag);
        msisdnField = (EditText) findViewById(R.id.msisdn);
        nextButton = (Button) findViewById(R.id.next);
        emailField = (EditText) findViewById(R.id.email_id);
        RelativeLayout tosCheckBoxLayout = (RelativeLayout) findViewById(R.id.terms_condition_layout);
        CheckBox tosCheckBox = (CheckBox) findViewById(R.id.tos_checkbox);
        partnerIdField = (EditText) findViewById(R.id.partnerText);

        nextButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        countryNameView.setOnClickListener(this);
        flagView.setOnClickListener(this);
        findViewById(R.id.tos_text).setOnClickListener(this);
        countrySpinner = (Spinner) findViewById(R.id.spinner_id);

        VariantChecks.isDefaultVariant();
        msisdnField.addTextChangedListener(new MsisdnWatcher(this));
    }

    /**
     * Back and outside touches are disabled, so only the Cancel and Done listeners can act on this
     * dialog.
     */
    public final void showServerSelectionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.server_selection);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.findViewById(R.id.done).setOnClickListener(new SaveLoginSettingsClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View v) {

        // All three country views open the picker with no toast, since both flags are false.
        switch (v.getId()) {
            case R.id.country_code:
            case R.id.country_flag:
            case R.id.et_country_name:
                showCountryPicker(false, false);
                break;
            case R.id.next:
                // With terms required, an unticked box stops here with a toast, and nothing is
                // saved or sent.
                if (VariantChecks.requiresTermsAcceptance()) {
                    if (!((CheckBox) findViewById(R.id.tos_checkbox)).isChecked()) {
                        DialogUtils.showToastResource(LoginActivity.this, R.string.term_condition_alert_msg, Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // The chosen country's name is saved under "pref_key_country" before the number is
                // checked; an empty name is skipped.
                if(selectedCountry != null && !selectedCountry.name.equalsIgnoreCase("")){
                    CommonFunctions.putStringPref(LoginActivity.this, "pref_key_country", selectedCountry.name);
                }
                submitNumber(false);
                break;
            // Requests the terms text. The reply on "filter.gettosforlogin" dismisses the progress
            // and passes the HTML to showTermsDialog.
            case R.id.tos_text:
                DialogUtils.showProgressDialog2(LoginActivity.this, "", "", true, null);
                PathNode termsNode = new PathNode("id.gettos", null);
                ApiClient.sendRequestWithFilter(LoginActivity.this, termsNode, "/GetTermsAndConditionsForLogin", "filter.gettosforlogin", null, null);
                break;
            default:
                break;
        }

    }

    /**
     * This function gets the users input (normalized) and sends it to the server for further processing
     * @param confirmed whether the user has already confirmed the entered number
     */
    public void submitNumber(boolean confirmed) {

        // Tb validates an email address. A null read ends silently, and an invalid address shows a
        // toast. A valid one opens a confirmation dialog whose OK goes to ConnectClickListener.
        if(VariantChecks.isTb()){
            emailAddress = StringUtils.getText(emailField);
            if(emailAddress == null){
                return;
            }
            if (!NumberUtil.isValidEmail(emailAddress)) {
                DialogUtils.showToastResourceShort(LoginActivity.this, R.string.invalid_email_id);
                return;
            }
            // Hides the keyboard before the confirmation dialog opens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
            String email = emailAddress;
            final String finalNr = email;
            alertDialog = DialogUtils.dismissDialog(alertDialog);
            alertDialog = DialogUtils.createNewVersionDialog(LoginActivity.this, false);

            TextView title = (TextView) alertDialog.findViewById(R.id.alert_title);
            title.setText(R.string.confirm_email);
            TextView dialogMessage = (TextView) alertDialog.findViewById(R.id.new_version);
            String tmp = getString(R.string.confirm_email2) + " " + getString(R.string.confirm_email1) + " " + finalNr + "?";
            dialogMessage.setText(tmp);

            Button cancel = (Button) alertDialog.findViewById(R.id.cancel_delete);
            cancel.setText(R.string.buttonCancel);
            cancel.setOnClickListener(new LoginDialogCloseClickListener(this));
            Button ok = (Button) alertDialog.findViewById(R.id.ok_delete);
            ok.setText(R.string.buttonOK);
            ok.setOnClickListener(new ConnectClickListener(this));
            alertDialog.setOnKeyListener(new BackKeyDismissListener(this));
            alertDialog.show();
        }else {
            // Without a country, the picker opens with the incorrect flag set, which shows the
            // selectValidCountry toast if the picker is not already open.
            if (selectedCountry != null) {
                String msisdn = StringUtils.getText(msisdnField);
                if (msisdn == null || msisdn.length() <= 0) {
                    DialogUtils.showToastResourceShort(LoginActivity.this, R.string.enterInvalidNumber);
                    return;
                }
                msisdn = CommonFunctions.normalizePhoneNumber(msisdn, selectedCountry.getPhonePatterns());
                // Example: dial code "47" and normalized "12345678" give "4712345678", which the
                // confirmation dialog shows as "+4712345678 ?".
                String phoneNumber = selectedCountry.getDialCode() + msisdn;

                // A null partnerIdField skips this check; only a partner field that exists and is
                // empty blocks.
                if (VariantChecks.isGoCore()) {
                    //in Go-Core case, partner id is mandatory.
                    if(partnerIdField != null && StringUtils.getTextLength(partnerIdField) <=0){
                        DialogUtils.showToastResourceShort(LoginActivity.this, R.string.enterInvalidPartnerID);
                        return;
                    }
                }

                // String concatenation turns a null dial code or number into the text "null", so
                // any result containing it is rejected as invalid.
                if (phoneNumber == null || phoneNumber.contains("null")) {
                    DialogUtils.showToastResourceShort(LoginActivity.this, R.string.enterInvalidNumber);
                    return;
                }

                // confirmed is true once the user has accepted the number, or when the receiver
                // auto-submits a restored one. GroupA first asks the server whether the number may
                // proceed; other variants register straight away.
                if (confirmed) {
                    onTermsLoaded(phoneNumber);
                    DialogUtils.showProgressDialog2(LoginActivity.this, "", getString(R.string.list_loading), true, null);
                    if(VariantChecks.matchesGroupA()) {
                        checkInvalidAccount();
                    }else {
                        sendRegistration();
                    }
                } else {
                    // Unconfirmed entries get a confirmation dialog. Its OK listener receives the
                    // full number, while Cancel and the back key go to their own listeners.
                    alertDialog = DialogUtils.dismissDialog(alertDialog);
                    // Creating dialog with title, content and 2 buttons (cancel / ok)
                    alertDialog = DialogUtils.createNewVersionDialog(LoginActivity.this, false);

                    TextView title = (TextView) alertDialog.findViewById(R.id.alert_title);
                    title.setText(R.string.logInFirstNrCorrectTitle);
                    TextView dialogMessage = (TextView) alertDialog.findViewById(R.id.new_version);
                    String tmp = getString(R.string.number_confirmation) + "+" + phoneNumber + " ?";
                    dialogMessage.setText(tmp);
                    Button cancel = (Button) alertDialog.findViewById(R.id.cancel_delete);
                    cancel.setText(R.string.buttonCancel);
                    cancel.setOnClickListener(new DismissLoginDialogClickListener(this));
                    final String finalNr = phoneNumber;
                    Button ok = (Button) alertDialog.findViewById(R.id.ok_delete);
                    ok.setText(R.string.buttonOK);
                    ok.setOnClickListener(new LoginWithUserNameClickListener(this, finalNr));
                    alertDialog.setOnKeyListener(new LoginDialogBackKeyListener(this));
                    alertDialog.show();
                }
            } else {
                showCountryPicker(false, true);
            }
        }
    }

    // webservice for password check
    public void  verifyPassword(final String pwd) {
        // The chain is the head "id.passwordverification", then the password, then the
        // "password_metadata" name. The reply on "filter.passwordverification" either starts login
        // or reopens the auth dialog.
        DialogUtils.showProgressDialog2(LoginActivity.this, "", "", false, null);
        // Creating and sending request for password verification
        PathNode passNode = new PathNode("password_metadata", null);
        PathNode node = new PathNode("id.passwordverification", new PathNode(pwd, passNode));
        ApiClient.sendRequestWithFilter(LoginActivity.this, node, "/IsUserAuthenticated", "filter.passwordverification", null, null);
    }

    // asks the server whether this number may proceed to activation
    public void  checkInvalidAccount() {
        // Needs selectedCountry. The reply handler reads back the "msisdn", "isocountrycode" and
        // "partnerIdData" values by these names to save the number for a later restore.
        String modifiedMsisdn = CommonFunctions.normalizePhoneNumber(StringUtils.getText(msisdnField), selectedCountry.getPhonePatterns());
        DialogUtils.showProgressDialog2(LoginActivity.this, "", "", true, null);

        PathNode partnerIdNode = null;
        if(VariantChecks.isGoCore()) {
            String partnerId = partnerIdField.getText().toString();
            partnerIdNode = new PathNode(partnerId, new PathNode("partnerIdData", null));
        }

        PathNode checkInvalidAccountNode = new PathNode("id.mobileinvalidaccount",
                new PathNode(modifiedMsisdn, new PathNode("msisdn",
                        new PathNode(selectedCountry.getCountryIso(), new PathNode("isocountrycode", partnerIdNode)))));
        ApiClient.sendRequestWithFilter(LoginActivity.this, checkInvalidAccountNode,
                "/CheckIfProceedToActivation", "filter.mobileinvalidaccount", null, null);
    }

    public void onTermsLoaded(String number) {
        // called with the confirmed number; does nothing here
    }

    /**
     * The link parameter holds the HTML body itself, taken from the terms reply. It is rendered as
     * UTF-8 text/html with an empty base URL.
     */
    public void showTermsDialog(String link) {
        // show the given HTML in a WebView dialog
        alertDialog = DialogUtils.dismissDialog(alertDialog);

        alertDialog = DialogUtils.createWebViewDialog(this);

        CommonFunctions.applyLocale(this, "");
        TextView textView = (TextView)alertDialog.findViewById(R.id.title);
        textView.setText(R.string.terms_condition_text);
        WebView webView = (WebView)alertDialog.findViewById(R.id.webview);
        webView.loadDataWithBaseURL("", link, "text/html", "UTF-8", "");
        alertDialog.findViewById(R.id.close_button).setOnClickListener(new LoginDismissClickListener(this));
        alertDialog.setOnKeyListener(new LoginBackKeyListener(this));
        alertDialog.show();
    }

    /**
     * This method is used to populate the country details on the fly
     *
     * @param activity the login screen to update
     * @param isoCode use this country specifically if supplied
     */
    public static void selectCountryByIso(LoginActivity activity, String isoCode) {
        activity.selectedCountryIndex = -1; // reset at first to be safe
        // Without a loaded list this only asks for one and returns; the list reply then calls this
        // method again with a null code.
        if (activity.countryList == null || activity.countryList.sections == null) {
            activity.fetchCountries();
            return;
        }
        activity.selectedCountry = null; // reset just in case
        // A missing code falls back to the SIM's country ISO. Any failure while reading it is
        // logged and treated as no code.
        if (isoCode == null || isoCode.length() <= 0) {
            // fall back to the SIM's country
            try {
                TelephonyManager tedman = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (tedman != null) {
                    isoCode = tedman.getSimCountryIso();
                }
            } catch (Throwable t) {
                Logger.logException(activity.TAG, t);
            }
        }
        if (isoCode != null && isoCode.length() > 0) {
            // indexOfSectionByKey returns -1 when nothing matches. A match fills in the code as
            // "+" plus the dial code, the country name and the flag, and enables input.
            int index = activity.countryList.indexOfSectionByKey(isoCode);
            if (index > -1) {
                activity.selectedCountryIndex = index;
                activity.selectedCountry = activity.countryList.sections.get(index);
                activity.countryCodeView.setText(StringUtils.builder("+").append(activity.selectedCountry.getDialCode()).toString());
                activity.countryNameView.setText(activity.selectedCountry.name);
                // Picasso loads the flag asynchronously, showing the loading drawable until it
                // arrives and the logo if the load fails.
                RequestCreator request = Picasso.with(activity).load(activity.selectedCountry.getFlagUrl());
                request.error(R.drawable.logo);
                request.placeholder(R.drawable.loading);
                request.into(activity.flagView, null);
                Logger.logToMainFile(activity.TAG, StringUtils.builder("Country URL loading : ").append(activity.selectedCountry.getFlagUrl()).toString());
                activity.nextButton.setEnabled(true);
                activity.msisdnField.setEnabled(true);
            }
        }
        // Reached when no code was found or the code matched nothing. Placeholders are shown,
        // input is disabled, and the picker opens with the auto flag, which shows the
        // autocountryselectissue toast.
        if (activity.selectedCountry == null) {
            activity.countryCodeView.setText(R.string.code);
            activity.countryNameView.setHint(R.string.country);
            activity.flagView.setImageResource(R.drawable.logo);
            // no selection -- select none
            activity.nextButton.setEnabled(false);
            activity.msisdnField.setEnabled(false);

            // let the user pick the country
            activity.showCountryPicker(true, false);
        }
        // Runs on every path that gets this far, ending the progress shown while the list was
        // loading.
        DialogUtils.dismissProgressDialog();
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW. Its request code 1001 is not one that
     * onActivityResult acts on.
     */
    public void openUrl(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivityForResult(intent, 1001);
    }

    /**
     * auto and incorrect only choose which toast is shown, if any, and only when the dialog is not
     * already open, so a call while the picker is open shows no toast.
     */
    public void showCountryPicker(boolean auto, boolean incorrect) {
        if (countryList == null || countryList.sections == null) {
            fetchCountries();
            return;
        }

        if (countryDialog == null || !countryDialog.isShowing()) {
            // if not already showing, and we are here via auto-select error
            if (auto) {
                DialogUtils.showToastResource(LoginActivity.this, R.string.autocountryselectissue, Toast.LENGTH_LONG);
            } else if (incorrect) {
                DialogUtils.showToastResourceShort(LoginActivity.this, R.string.selectValidCountry);
            }
        }

        // A new adapter is built on each call from countryList.sections, so a list replaced by a
        // newer reply shows up the next time the picker opens.
        CountryAdapter adapter = new CountryAdapter(this, R.layout.list_view_row_item, countryList.sections);
        if (countryDialog == null) {
            countryDialog = DialogUtils.dismissDialog(countryDialog);
            // Creating dialog with title, content and back functionality
            countryDialog = DialogUtils.createCountryListDialog(LoginActivity.this);
            TextView title = (TextView) countryDialog.findViewById(R.id.alert_title);
            title.setText(R.string.select_country);
        }
        ListView listView = (ListView) countryDialog.findViewById(R.id.country_list);
        listView.setAdapter(adapter);
        final EditText text = (EditText) countryDialog.findViewById(R.id.searchtext);
        text.setTextColor(getResources().getColor(R.color.countrySearchColor));
        // Short lists skip the search box. With 5 countries the title shows and the search is
        // hidden; with 6 the search replaces the title.
        if (adapter.getCount() <= 5) {
            text.setVisibility(View.GONE);
            countryDialog.findViewById(R.id.alert_title).setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.VISIBLE);
            countryDialog.findViewById(R.id.alert_title).setVisibility(View.GONE);
            text.addTextChangedListener(new LowercaseFilterWatcher(this, text, adapter));
            // Scrolls only for an index from 0 to size minus 1; -1 means no selection.
            if (selectedCountryIndex >= 0 && selectedCountryIndex < countryList.sections.size()) {
                listView.setSelection(selectedCountryIndex);
            }
        }
        // Item taps and the back key are handled by listeners that receive this activity.
        listView.setOnItemClickListener(new LoginItemClickListener(this));
        countryDialog.setOnKeyListener(new LoginBackKeyListener2(this));
        // show is skipped when the dialog is already open, so a repeat call only refreshes the
        // adapter.
        if (!countryDialog.isShowing()) {
            countryDialog.show();
        }
    }

    /**
     * A non-static inner class, so its handlers read and write the activity's fields and call its
     * methods directly.
     */
    class FilterReceiver extends BroadcastReceiver {

        public FilterReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception in a handler is caught, and only its message is logged to the main
            // file, so a reply that cannot be handled does not end the activity.
            try {
                if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                    finish();
                } else if (intent.getAction().equalsIgnoreCase("filter.killactivitiesbeforeregsiter")) {
                    finish();
                } else {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Every result action carries a Request with a status kind, a connection
                        // state, a payload, and a sender chain from which the sent values are read
                        // back by name.
                        Request dataPacket = bundle.getParcelable("resultMetaData");
                        if (intent.getAction().equalsIgnoreCase("filter.teogetcountrieslist")) {
                            // A non-success kind, a connection error or a missing payload ends the
                            // load: the progress is dismissed and the request error is shown.
                            if (StatusCode.SUCCESS != dataPacket.getKind() || ConnectionError.NO_ERROR != dataPacket.getState() || dataPacket.getPayload() == null) {
                                DialogUtils.dismissProgressDialog();
                                ApiClient.showRequestError(LoginActivity.this, dataPacket);
                                return;
                            }

                            DialogUtils.showProgressDialog2(LoginActivity.this, "", "", true, null);
                            countryList = (Library) dataPacket.getPayload();
                            // GroupA first tries to restore a number saved by an earlier account
                            // check. Both the ISO code and the number must be non-blank after
                            // trimming; otherwise the SIM-based selection below runs.
                            if(VariantChecks.matchesGroupA()){
                                SharedPreferences settings = LoginActivity.this.getSharedPreferences("account_data", 0);
                                String prefTempIsoCountryCode = settings.getString("preftempIsocountrycode", "");
                                String prefTempMsisdn = settings.getString("preftempmsisdn", "");

                                if(prefTempIsoCountryCode.trim().length() > 0 && prefTempMsisdn.trim().length() > 0){
                                    DialogUtils.showProgressDialog2(LoginActivity.this, "", "", false, null);
                                    selectCountryByIso(LoginActivity.this, settings.getString("preftempIsocountrycode", ""));
                                    DialogUtils.showProgressDialog2(LoginActivity.this, "", "", false, null);
                                    msisdnField.setText(settings.getString("preftempmsisdn", ""));
                                    if(VariantChecks.isGoCore()){
                                        partnerIdField.setText(settings.getString("preftemppartnerid", ""));
                                    }
                                    // A restored number is either submitted as already confirmed
                                    // or left in the field for the user, with the progress
                                    // dismissed.
                                    if(VariantChecks.autoSubmitsSavedNumber()){
                                        submitNumber(true);
                                    }else{
                                        DialogUtils.dismissProgressDialog();
                                    }
                                    return;
                                }
                            }
                            // whether to auto select up the country (depending on SIM/locale)
                            selectCountryByIso(LoginActivity.this, null);
                        } else if (intent.getAction().equalsIgnoreCase("filter.teoregister")) {

                            // On success, each variant gets its own toast, and non-Tb builds
                            // reselect the country from the ISO code that was sent. The reply's
                            // content is then put before a "uniqueRegisteredId" name, which is
                            // linked to the sent chain's parent, to form the reference passed to
                            // RegistrationActivity.
                            if (StatusCode.SUCCESS == dataPacket.getKind() && ConnectionError.NO_ERROR == dataPacket.getState() && dataPacket.getPayload() != null) {
                                DialogUtils.dismissProgressDialog();

                                ContactResult contactResult = (ContactResult) dataPacket.getPayload();

                                if (contactResult != null) {

                                    // show message
                                    if(VariantChecks.isTb()){
                                        DialogUtils.showToastResource(LoginActivity.this, R.string.activation_code_message_email, Toast.LENGTH_LONG);

                                    }else {
                                        DialogUtils.showToastResource(LoginActivity.this, R.string.activation_code_message, Toast.LENGTH_LONG);
                                    }

                                    // auto select up the country
                                    if (!VariantChecks.isTb()) {
                                        String countryCode = AppUtils.findReferenceValue(dataPacket.getSender(), "isocountrycode");
                                        selectCountryByIso(LoginActivity.this, countryCode);
                                    }

                                    final PathNode reference = new PathNode(contactResult.getContent(), new PathNode("uniqueRegisteredId", dataPacket.getSender().getParent()));
                                    ItemAnalytics.logSelectContent("UI_Interaction", "LoginDetails", "LoginInfo");
                                    Intent registrationIntent = new Intent(getApplicationContext(), RegistrationActivity.class);
                                    registrationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    registrationIntent.putExtra("userCountry", getSelectedCountry(LoginActivity.this));
                                    registrationIntent.putExtra("reference_id", reference);
                                    startActivity(registrationIntent);
                                }
                            } else if (StatusCode.INTERNAL_ERROR == dataPacket.getKind() && dataPacket.getPayload() != null) {
                                DialogUtils.dismissProgressDialog();

                                ContactResult contactResult = (ContactResult) dataPacket.getPayload();
                                if (contactResult != null && contactResult.getMessage() != null && contactResult.getMessage().trim().length() > 0) {
                                    DialogUtils.showToast(LoginActivity.this, contactResult.getMessage(), Toast.LENGTH_LONG);
                                    return;
                                }
                                ApiClient.showRequestError(LoginActivity.this, dataPacket);
                            } else if(StatusCode.NOT_TB_EMPPLOYEE == dataPacket.getKind()){
                                DialogUtils.dismissProgressDialog();
                                if(VariantChecks.isTb()){
                                    DialogUtils.showToastResource(LoginActivity.this, R.string.not_tb_employee, Toast.LENGTH_SHORT);
                                }
                            }  else if(StatusCode.USER_BLOCKED == dataPacket.getKind()) {
                                DialogUtils.dismissProgressDialog();
                                showBlockedDialog();
                            }else if(VariantChecks.isGoCore() && StatusCode.CONTACT_ID_EXISTS == dataPacket.getKind()){
                                DialogUtils.dismissProgressDialog();
                                DialogUtils.showToastResource(LoginActivity.this, R.string.partneridmismatch, Toast.LENGTH_LONG);
                            }
                            else {
                                DialogUtils.dismissProgressDialog();
                                ApiClient.showRequestError(LoginActivity.this, dataPacket);
                            }
                        } else if (intent.getAction().equalsIgnoreCase("filter.passwordverification")) {
                            DialogUtils.dismissProgressDialog();

                            // A failed request, or a missing payload further down, reopens the
                            // password dialog so the user can try again.
                            if (StatusCode.SUCCESS != dataPacket.getKind() || ConnectionError.NO_ERROR != dataPacket.getState()) {
                                ApiClient.showRequestFailure(LoginActivity.this, dataPacket);
                                openAuthDialog(LoginActivity.this);
                                return;
                            }
                            if (dataPacket.getPayload() == null) {
                                DialogUtils.showToastResource(LoginActivity.this, R.string.errortextmessage, Toast.LENGTH_SHORT);
                                openAuthDialog(LoginActivity.this);
                                return;
                            }
                            Note note = (Note) dataPacket.getPayload();
                            if (note != null) {
                                // position 1 = password valid
                                if (note.getPosition() == 1) {
                                    DialogUtils.showToastResourceShort(LoginActivity.this, R.string.authenticate1);
                                    // requiresAuthentication builds reset the session before login
                                    // starts.
                                    if(VariantChecks.requiresAuthentication()) {
                                        ApiClient.resetSession(LoginActivity.this);
                                    }
                                    startLoginFlow();
                                } else {
                                    DialogUtils.showToastResourceShort(LoginActivity.this, R.string.password_incorrect_error);
                                    openAuthDialog(LoginActivity.this);

                                }
                            } else {
                                DialogUtils.showToastResource(LoginActivity.this, R.string.errortextmessage, Toast.LENGTH_SHORT);
                                openAuthDialog(LoginActivity.this);
                            }

                        } else if (intent.getAction().equalsIgnoreCase("filter.getuserauth")) {
                            if (StatusCode.SUCCESS != dataPacket.getKind() || ConnectionError.NO_ERROR != dataPacket.getState()) {
                                DialogUtils.dismissProgressDialog();
                                ApiClient.showRequestFailure(LoginActivity.this, dataPacket);

                                return;
                            }
                            if (dataPacket.getPayload() == null) {
                                DialogUtils.dismissProgressDialog();
                                DialogUtils.showToastResource(LoginActivity.this, R.string.errortextmessage, Toast.LENGTH_SHORT);

                                return;
                            }
                            Note note = (Note) dataPacket.getPayload();
                            if (note != null) {
                                // The token is kept as a preference, and then registration is
                                // sent; the progress dialog stays up through that request.
                                String authToken = note.getContent();
                                // store in preference
                                CommonFunctions.putStringPref(LoginActivity.this, "UserAuthTokenKey", authToken);
                                sendRegistration();

                            } else {
                                DialogUtils.dismissProgressDialog();
                                DialogUtils.showToastResource(LoginActivity.this, R.string.errortextmessage, Toast.LENGTH_SHORT);
                            }
                        } else if (intent.getAction().equalsIgnoreCase("filter.mobileinvalidaccount")) {
                            if (StatusCode.SUCCESS != dataPacket.getKind() || ConnectionError.NO_ERROR != dataPacket.getState()) {
                                DialogUtils.dismissProgressDialog();
                                ApiClient.showRequestFailure(LoginActivity.this, dataPacket);
                                return;
                            }

                            final Note note = (Note) dataPacket.getPayload();
                            if (note != null) {
                                // Saves the checked number, dial code, ISO code and partner id
                                // (empty unless GoCore) under "account_data". commit writes
                                // synchronously, so the values are in place for a later countries
                                // reply to restore.
                                SharedPreferences settings = LoginActivity.this.getSharedPreferences("account_data", 0);
                                String storeCountry = getSelectedCountry(LoginActivity.this).getDialCode();
                                String storeIsoCountryCode = AppUtils.findReferenceValue(dataPacket.getSender(), "isocountrycode");
                                String storeMsisdn = AppUtils.findReferenceValue( dataPacket.getSender(), "msisdn");
                                String partnerid = "";
                                if(VariantChecks.isGoCore()){
                                    partnerid = AppUtils.findReferenceValue( dataPacket.getSender(), "partnerIdData");
                                }
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("preftempcountrycode", storeCountry);
                                editor.putString("preftempIsocountrycode", storeIsoCountryCode);
                                editor.putString("preftempmsisdn", storeMsisdn);
                                editor.putString("preftemppartnerid", partnerid);
                                editor.commit();

                                if(VariantChecks.locksNumberAfterCheck()){
                                    msisdnField.setEnabled(false);
                                    countryNameView.setEnabled(false);
                                    countryCodeView.setEnabled(false);
                                    flagView.setEnabled(false);
                                }

                                // Example: position 1 with non-blank content becomes 0, so the
                                // content is opened as a link. Position 1 with blank content stays
                                // 1, and the flow continues.
                                if(VariantChecks.resetsAccountPosition()) {
                                    // a position of 1 with a link is treated as position 0
                                    if (note.getPosition() == 1 && note.getContent().trim().length() > 0) {
                                        note.setPosition(0);
                                    }
                                }

                                // Position 1 continues the flow: GroupT first fetches a user auth
                                // token, and other variants register directly.
                                if (note.getPosition() == 1) {
                                    // webservice call to getting user auth token
                                    if(VariantChecks.matchesGroupT()) {
                                        requestUserAuth();
                                    }else {
                                        sendRegistration();
                                    }
                                } else {
                                    // otherwise open the link from the note
                                    DialogUtils.dismissProgressDialog();
                                    String link = note.getContent();
                                    // Blank content shows an error instead of being opened as a
                                    // URI.
                                    if(link.trim().length() <=0){
                                        DialogUtils.showToastResource(LoginActivity.this, R.string.errortextmessage, Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    openUrl(link);
                                }
                            } else {
                                DialogUtils.dismissProgressDialog();
                                DialogUtils.showToastResource(LoginActivity.this, R.string.errortextmessage, Toast.LENGTH_SHORT);
                            }
                        } else if (intent.getAction().equalsIgnoreCase("filter.gettosforlogin")) {
                            DialogUtils.dismissProgressDialog();
                            if (StatusCode.SUCCESS != dataPacket.getKind() || ConnectionError.NO_ERROR != dataPacket.getState()) {
                                ApiClient.showRequestError(LoginActivity.this, dataPacket);
                                return;
                            }

                            // The locale is reapplied on the application context before the terms
                            // dialog is built.
                            final Note note = (Note) dataPacket.getPayload();
                            if (note != null) {
                                CommonFunctions.applyLocale(getApplicationContext(), "");
                                showTermsDialog(note.getContent());
                            }
                        } else if (intent.getAction().equalsIgnoreCase("filter.getstoreregister")) {
                            if (StatusCode.SUCCESS != dataPacket.getKind() || ConnectionError.NO_ERROR != dataPacket.getState()) {
                                DialogUtils.dismissProgressDialog();
                                ApiClient.showRequestFailure(LoginActivity.this, dataPacket);
                                return;
                            }
                            if (dataPacket.getPayload() == null) {
                                DialogUtils.dismissProgressDialog();
                                DialogUtils.showToastResource(LoginActivity.this, R.string.errortextmessage, Toast.LENGTH_SHORT);
                                return;
                            }
                            Section stores = (Section) dataPacket.getPayload();

                            if (stores != null) {
                                // Populate Spinner
                                populateStoreSpinner(stores);
                            } else {
                                DialogUtils.dismissProgressDialog();
                                DialogUtils.showToastResource(LoginActivity.this, R.string.errortextmessage, Toast.LENGTH_SHORT);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(getTag(LoginActivity.this), e.getMessage());
            }
        }
    }

    /**
     * Builds the spinner entries from each note's content, in list order. An empty section gives
     * an empty spinner, and nothing happens when the layout has no spinner_id view.
     */
    public void populateStoreSpinner(Section stores) {
        // Populate Stores
        if (countrySpinner != null) {
            String[] storeArray = new String[stores.notes.size()];
            for (int i = 0; i < stores.notes.size(); i++) {
                storeArray[i] = stores.notes.get(i).getContent();
            }
            ArrayAdapter adapter1 = new ArrayAdapter<>(LoginActivity.this, android.R.layout.simple_spinner_item, storeArray);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(adapter1);
            countrySpinner.setOnItemSelectedListener(new LoginSpinnerSelectListener(this, stores));
        }
    }

    /**
     * Needs selectedCountry. It asks for an auth token by number, ISO code and country name; the
     * reply on "filter.getuserauth" stores the token and then calls sendRegistration.
     */
    public void requestUserAuth() {
        String modifiedMsisdn = CommonFunctions.normalizePhoneNumber(StringUtils.getText(msisdnField), selectedCountry.getPhonePatterns());
        DialogUtils.showProgressDialog2(LoginActivity.this, "", "", true, null);

        PathNode getUserAuthNode = new PathNode("id.getuserauth",
                new PathNode(modifiedMsisdn, new PathNode("msisdn",
                        new PathNode(selectedCountry.getCountryIso(), new PathNode("isocountrycode",
                                new PathNode(selectedCountry.name, new PathNode("countryname", null)))))));
        ApiClient.sendRequestWithFilter(LoginActivity.this, getUserAuthNode,
                "/CheckUserAuthByMobileNumber", "filter.getuserauth", null, null);
    }

    /**
     * The cancel button is hidden, so OK is the only way to close the dialog. The message is the
     * app name followed directly by the second string, with no separator added.
     */
    public void showBlockedDialog() {

        blockDialog = DialogUtils.dismissDialog(blockDialog);
        // Creating dialog with title, content and 2 buttons (cancel / ok)
        blockDialog = DialogUtils.createNewVersionDialog(LoginActivity.this, false);

        TextView title = (TextView) blockDialog.findViewById(R.id.alert_title);
        title.setText(R.string.block_contact_alert);
        TextView dialogMessage = (TextView) blockDialog.findViewById(R.id.new_version);
        dialogMessage.setText(getString(R.string.app_name) + getString(R.string.block_contact_alert1));

        // hide cancel button
        View cancel = blockDialog.findViewById(R.id.cancel_delete);
        cancel.setVisibility(View.GONE);

        View ok = blockDialog.findViewById(R.id.ok_delete);
        ok.setOnClickListener(new LoginDialogCloseListener(this));
        blockDialog.show();
    }
}
