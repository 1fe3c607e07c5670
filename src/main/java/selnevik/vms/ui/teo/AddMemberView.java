/*
 * Custom layout that collects a new member's first and last name, mobile number, email and date of
 * birth, plus a country whose dial code is shown beside the mobile field, and posts them as a
 * Product record. The constructor inflates the form into itself, and initViews wires the field
 * rows, labels, fonts and listeners; the submit button reaches saveMember through onClick. The
 * country comes from the shared ApiClient.countryLibrary, falling back to the SIM country or a
 * name saved in the "account_data" preferences, and the choice is held in selectedCountry and
 * selectedCountryIndex. The birth date is kept as separate day, month and year ints that
 * showDatePicker reads and saveMember formats, with the month stored 1-based. saveMember needs
 * validateInput to succeed first, since that step stores the normalized mobileNumber and ensures
 * selectedCountry is set.
 */
package selnevik.vms.ui.teo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CountryAdapter;
import app.ui.DateRangePickerDialog;
import app.log.Logger;
import app.model.Country;
import app.model.PathNode;
import app.model.Product;
import app.ui.listeners2.AddMemberCancelListener;
import app.ui.listeners2.AddMemberFocusListener;
import app.ui.listeners2.AddMemberFocusListener2;
import app.ui.listeners2.AddMemberSubmitListener;
import app.ui.listeners2.BackKeyListener;
import app.ui.listeners2.DateSetListener;
import app.ui.listeners2.MemberItemClickListener;
import app.ui.listeners2.SearchTextWatcher2;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.NumberUtil;
import app.util2.VariantChecks;
import core.text.StringUtils;

import java.util.Calendar;

import loyaltycommunication.lingerie.R;

public class AddMemberView extends RelativeLayout implements View.OnClickListener {
    /**
     * Day of the chosen birth date. With dobMonth (1 to 12) and dobYear it is filled by
     * resetDateToToday or setDobFromString and read by showDatePicker and saveMember.
     */
    public int dobDay;
    public Button submitButton;
    public Context context;
    public EditText dobInput;
    public EditText emailInput;
    public View firstNameView;
    public EditText firstNameInput;
    public View lastNameView;
    public EditText lastNameInput;
    public View dobView;
    /**
     * Normalized mobile number, set only by a passing validateInput and cleared by clearFields;
     * saveMember copies this value into the Product rather than the raw field text.
     */
    public String mobileNumber;
    public EditText mobileInput;
    public View mobileView;
    public View emailView;
    public View rootView = null;
    /**
     * Request path built by saveMember and passed to ApiClient.postRequest; readable and
     * replaceable through getRefId and setRefId.
     */
    public PathNode refId = null;
    public Product dataModel = null;
    /**
     * When true, setLoginFirstPage and setDefaultCountry skip country detection and only refresh
     * the dial code from dataModel.country.
     */
    public boolean countryListLoaded;
    public Country selectedCountry;
    /**
     * Position of selectedCountry in ApiClient.countryLibrary.sections, or -1 when none is chosen;
     * showCountryPicker scrolls to it only when it lies within the list.
     */
    public int selectedCountryIndex;
    public TextView countryCodeText;
    public Dialog countryDialog;
    public DateRangePickerDialog datePicker;
    public int dobMonth;
    public int dobYear;
    /**
     * Index 0 is a placeholder, so a 1-based month number maps straight to its name: 3 gives
     * "Mar".
     */
    public String[] monthNames;
    public String logTag;

    /**
     * Callback handed to each DateRangePickerDialog that showDatePicker creates.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    public AddMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rootView = null;
        this.refId = null;
        this.dataModel = null;
        this.selectedCountryIndex = -1;
        this.selectedCountry = null;
        this.mobileNumber = "";
        this.countryListLoaded = false;
        this.datePicker = null;
        this.monthNames = new String[]{"temp", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        this.logTag = AddMemberView.class.getSimpleName();
        this.context = context;
        // Inflating with attach set to true adds the layout to this view and returns this view, so
        // rootView is the form itself and every later lookup searches it.
        this.rootView = ((LayoutInflater) this.context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.add_member_view, this, true);
        // initViews has to run after inflation, because each of its lookups goes through rootView.
        initViews();
    }

    public Product getDataModel() {
        return this.dataModel;
    }

    public PathNode getRefId() {
        return this.refId;
    }

    public void initViews() {
        // Any failure here, such as a missing view or a failed cast, jumps to the catch below and
        // leaves the remaining fields and listeners unset.
        try {
            RelativeLayout headerView = (RelativeLayout) this.rootView.findViewById(R.id.header_view);
            // Each field row repeats the same child ids (title, value, value1), so the inputs are
            // looked up inside their own row rather than on rootView.
            this.firstNameView = this.rootView.findViewById(R.id.firstname);
            this.lastNameView = this.rootView.findViewById(R.id.lastname);
            this.mobileView = this.rootView.findViewById(R.id.mobile);
            this.emailView = this.rootView.findViewById(R.id.email);
            this.dobView = this.rootView.findViewById(R.id.dob);
            this.firstNameInput = (EditText) this.firstNameView.findViewById(R.id.value);
            this.lastNameInput = (EditText) this.lastNameView.findViewById(R.id.value);
            this.mobileInput = (EditText) this.mobileView.findViewById(R.id.value);
            this.emailInput = (EditText) this.emailView.findViewById(R.id.value);
            this.countryCodeText = (TextView) this.mobileView.findViewById(R.id.value1);
            this.dobInput = (EditText) this.dobView.findViewById(R.id.value);
            this.submitButton = (Button) this.rootView.findViewById(R.id.addmemberbutton);
            // Under Android's InputType values, 3 is the phone class and 16385 is the text class
            // with sentence capitalization; 32 is the email address variation.
            this.mobileInput.setInputType(3);
            this.emailInput.setInputType(32);
            this.firstNameInput.setInputType(16385);
            this.lastNameInput.setInputType(16385);
            // In the mobile row, value1 holds the "+"-prefixed dial code text and also works as
            // the country button.
            this.countryCodeText.setVisibility(View.VISIBLE);
            setFieldLabel(this.firstNameView, R.string.firstname_add_member);
            setFieldLabel(this.lastNameView, R.string.lastname_add_member);
            setFieldLabel(this.mobileView, R.string.mobile_add_member);
            setFieldLabel(this.emailView, R.string.email_add_member);
            setFieldLabel(this.dobView, R.string.dob);
            // The custom typefaces apply only for this variant, and only once FontLoader has
            // loaded them.
            if (VariantChecks.matchesGroupPa()) {
                TextView descText = (TextView) this.rootView.findViewById(R.id.desc_text);
                if (!(FontLoader.regularTypeface == null || descText == null)) {
                    descText.setTypeface(FontLoader.regularTypeface, 0);
                }
                if (!(FontLoader.boldTypeface == null || this.submitButton == null)) {
                    this.submitButton.setTypeface(FontLoader.boldTypeface, 0);
                }
            }
            ((TextView) this.rootView.findViewById(R.id.desc_text)).setText(R.string.add_member_desc);
            // The date field opens a picker instead of taking typed input
            this.dobInput.setClickable(true);
            this.dobInput.setFocusable(false);
            this.dobInput.setEnabled(true);
            this.firstNameInput.setOnFocusChangeListener(new AddMemberFocusListener(this));
            this.lastNameInput.setOnFocusChangeListener(new AddMemberFocusListener2(this));
            // Because the date field cannot take focus, this click handler is the only way to
            // change it.
            this.dobInput.setOnClickListener(new AddMemberSubmitListener(this));
            this.countryCodeText.setOnClickListener(new AddMemberCancelListener(this));
            this.submitButton.setOnClickListener(this);
        } catch (Exception e) {
            Logger.logToMainFile(this.logTag, e.getMessage());
        }
    }
    /**
     * Empties every input and puts a blank Product in dataModel; refId, selectedCountry and the
     * stored date parts keep their values.
     */
    public void clearFields() {
        this.firstNameInput.setText("");
        this.lastNameInput.setText("");
        this.mobileInput.setText("");
        this.emailInput.setText("");
        this.dobInput.setText("");
        this.mobileNumber = "";
        this.dataModel = new Product();
    }

    public void resetDateToToday() {
        Calendar today = Calendar.getInstance();
        // Calendar field 1 is YEAR, 2 is the zero-based MONTH and 5 is DAY_OF_MONTH; adding one
        // keeps dobMonth 1-based, so March is stored as 3.
        this.dobYear = today.get(1);
        this.dobMonth = today.get(2) + 1;
        this.dobDay = today.get(5);
    }

    /**
     * Empty, invalid, out-of-range or unparsable text all fall back to today's date, so all three
     * date parts always end up set.
     */
    public void setDobFromString(String dobstr) {
        try {
            if (dobstr.equalsIgnoreCase("")) {
                resetDateToToday();
            } else if (AppUtils.isValidDate(dobstr)) {
                // Expected format: day/month/year
                String[] yarr = dobstr.split("/");
                // For "07/11/1985" this yields day 7, month 11 and year 1985; a year before 1901
                // or a day over 31 resets to today instead.
                this.dobYear = Integer.parseInt(yarr[2].trim());
                this.dobMonth = Integer.parseInt(yarr[1].trim());
                this.dobDay = Integer.parseInt(yarr[0].trim());
                if (this.dobYear < 1901 || this.dobMonth < 1 || this.dobMonth > 12 || this.dobDay < 1 || this.dobDay > 31) {
                    resetDateToToday();
                }
            } else {
                resetDateToToday();
            }
        } catch (Exception exp) {
            resetDateToToday();
            Logger.logToMainFile(this.logTag, exp.getMessage());
        }
    }

    public void showDatePicker() {
        Calendar cc = Calendar.getInstance();
        // Unset date parts, which are all zero on a fresh view, are replaced with today before the
        // picker opens.
        if (this.dobYear <= 1901 || this.dobMonth < 1 || this.dobMonth > 12 || this.dobDay < 1 || this.dobDay > 31) {
            setDobFromString("");
        }
        // A picker still on screen is dismissed, so that only one is shown; a new dialog is built
        // on each call from the current date parts.
        if (this.datePicker != null && this.datePicker.isShowing()) {
            this.datePicker.dismiss();
        }
        // The stored month is 1-based, so it is lowered by one for the dialog: for March (3) the
        // picker gets 2.
        this.datePicker = new DateRangePickerDialog(this.context, this.dateSetListener, this.dobYear, this.dobMonth - 1, this.dobDay);
        this.datePicker.show();
    }

    /**
     * If the library or its sections have not loaded, it shows a toast and requests the list, so
     * that a later call can open the dialog.
     */
    public void showCountryPicker() {
        if (ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null) {
            CountryAdapter dataAdapter = new CountryAdapter(this.context, R.layout.list_view_row_item, ApiClient.countryLibrary.sections);
            // The previous country dialog goes through DialogUtils.dismissDialog before a fresh
            // one takes its place in countryDialog.
            this.countryDialog = DialogUtils.dismissDialog(this.countryDialog);
            this.countryDialog = DialogUtils.createCountryListDialog(this.context);
            ((TextView) this.countryDialog.findViewById(R.id.alert_title)).setText(R.string.select_country);
            ListView listview = (ListView) this.countryDialog.findViewById(R.id.country_list);
            listview.setAdapter(dataAdapter);
            EditText searchText = (EditText) this.countryDialog.findViewById(R.id.searchtext);
            // Short lists show the title, longer ones a search field
            if (dataAdapter.getCount() <= 5) {
                searchText.setVisibility(GONE);
                ((TextView) this.countryDialog.findViewById(R.id.alert_title)).setVisibility(VISIBLE);
            } else {
                searchText.setVisibility(VISIBLE);
                ((TextView) this.countryDialog.findViewById(R.id.alert_title)).setVisibility(GONE);
                searchText.addTextChangedListener(new SearchTextWatcher2(this, searchText, dataAdapter));
                // The jump to the saved index happens only in the searchable layout, and only when
                // the index lies within the list.
                if (this.selectedCountryIndex >= 0 && this.selectedCountryIndex < ApiClient.countryLibrary.sections.size()) {
                    listview.setSelection(this.selectedCountryIndex);
                }
            }
            listview.setOnItemClickListener(new MemberItemClickListener(this));
            this.countryDialog.setOnKeyListener(new BackKeyListener(this));
            this.countryDialog.show();
            return;
        }
        DialogUtils.showToastResource(this.context, R.string.countrylistissue, Toast.LENGTH_LONG);
        ApiClient.fetchCountryList(this.context);
    }

    /**
     * Picks the mobile field's country in a fixed order: the given name, else the one matching the
     * current dial code text, else the SIM country ISO. If nothing matches,
     * setDefaultCountry(false) falls back to the saved preference.
     */
    public void setLoginFirstPage(String defaultCountry) {
        if (!this.countryListLoaded) {
            this.selectedCountryIndex = -1;
            if (ApiClient.countryLibrary == null || ApiClient.countryLibrary.sections == null) {
                setDefaultCountry(true);
            } else {
                if (defaultCountry == null || defaultCountry.length() <= 0) {
                    try {
                        if (this.countryCodeText.getText().toString().length() > 0) {
                            this.selectedCountryIndex = ApiClient.countryLibrary.indexOfSectionByLabel(this.countryCodeText.getText().toString());
                            this.selectedCountry = ApiClient.countryLibrary.sections.get(this.selectedCountryIndex);
                            defaultCountry = this.selectedCountry.getName();
                        } else {
                            this.selectedCountry = null;
                            // The SIM country is used only when no dial code is shown yet;
                            // selectedCountry is cleared so the null check below can tell whether
                            // the lookups matched.
                            TelephonyManager manager = (TelephonyManager) this.context.getSystemService("phone");
                            if (manager != null) {
                                defaultCountry = manager.getSimCountryIso();
                            }
                        }
                    } catch (Throwable th) {
                        Logger.logException(this.logTag, th);
                    }
                }
                if (defaultCountry != null && defaultCountry.length() > 0) {
                    int index = ApiClient.countryLibrary.indexOfSectionByName(defaultCountry);
                    if (index > -1) {
                        this.selectedCountryIndex = index;
                        this.selectedCountry = ApiClient.countryLibrary.sections.get(this.selectedCountryIndex);
                        // Dial codes are shown with a leading plus, so a code of 44 appears as
                        // "+44".
                        this.countryCodeText.setText(StringUtils.newBuilder("+").append(this.selectedCountry.getDialCode()).toString());
                    }
                }
                if (this.selectedCountry == null) {
                    setDefaultCountry(false);
                }
            }
        } else if (ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null && this.dataModel != null) {
            Country cc = ApiClient.countryLibrary.findSectionByName(this.dataModel.country);
            if (cc != null) {
                this.countryCodeText.setText(StringUtils.newBuilder("+").append(cc.getDialCode()).toString());
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * When the list is flagged as loaded, it only shows the dial code for dataModel.country again.
     * Otherwise it shows a warning, chosen by whether the list has any entries, and applies the
     * country saved under "prefcountryname".
     */
    public void setDefaultCountry(boolean showLoadError) {
        if (this.countryListLoaded) {
            if (!(ApiClient.countryLibrary == null || ApiClient.countryLibrary.sections == null || this.dataModel == null)) {
                Country cc = ApiClient.countryLibrary.findSectionByName(this.dataModel.country);
                if (cc != null) {
                    this.countryCodeText.setText(StringUtils.newBuilder("+").append(cc.getDialCode()).toString());
                    return;
                }
                return;
            }
            return;
        }
        if (ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null && ApiClient.countryLibrary.sections.size() > 0) {
            DialogUtils.showToastResource(this.context, R.string.autocountryselectissue1, Toast.LENGTH_SHORT);
        } else {
            DialogUtils.showToastResource(this.context, R.string.country_list_unavailable, Toast.LENGTH_SHORT);
        }
        // An empty saved name still reaches setUserCountry, which changes nothing unless the
        // library has a section with that key.
        setUserCountry(this.context.getSharedPreferences("account_data", Context.MODE_PRIVATE).getString("prefcountryname", ""));
    }

    /**
     * Rejects the entry only when the selected dial code and the trimmed mobile text both equal
     * the stored account values, ignoring case. It reads selectedCountry without a null check, so
     * it relies on validateInput having passed first.
     */
    public boolean isNotSameAsAccountNumber() {
        SharedPreferences settings = this.context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
        String userActiveAccountCountry = settings.getString("prefcountrycode", "");
        String userActiveAccountNumber = settings.getString("prefmsisdn", "");
        if (!this.selectedCountry.getDialCode().equalsIgnoreCase(userActiveAccountCountry) || !userActiveAccountNumber.equalsIgnoreCase(this.mobileInput.getText().toString().trim())) {
            return true;
        }
        DialogUtils.showToastResourceShort(this.context, R.string.number_same_error);
        return false;
    }

    /**
     * The key is looked up twice, once to test and once to fetch; no match leaves selectedCountry
     * and the code text unchanged.
     */
    public void setUserCountry(String countryName) {
        if (ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null && ApiClient.countryLibrary.indexOfSectionByKey(countryName) > -1) {
            this.selectedCountry = ApiClient.countryLibrary.sections.get(ApiClient.countryLibrary.indexOfSectionByKey(countryName));
            this.countryCodeText.setText(StringUtils.newBuilder("+").append(this.selectedCountry.getDialCode()).toString());
        }
    }

    /**
     * Needs non-empty mobile text and a selected country. Only then is the email checked, and an
     * empty email passes.
     */
    public boolean validateInput() {
        String localStr = StringUtils.getTrimmedText(this.mobileInput);
        if (localStr.length() > 0) {
            String local = null;
            // Only numbers of 8 to 19 characters are formatted
            if (this.selectedCountry != null && 8 <= localStr.length() && 20 > localStr.length()) {
                local = CommonFunctions.normalizePhoneNumber(localStr, this.selectedCountry.getLocalPrefix());
                // A normalized result shorter than the country's minNumberLength is rejected: with
                // a minimum of 10, a 9-digit result fails.
                if (local.length() < Integer.valueOf(this.selectedCountry.minNumberLength).intValue()) {
                    local = null;
                }
            }
            // A 7-character entry or no selected country leaves local null, and a result that
            // contains the text "null" is also refused.
            if (local == null || local.contains("null")) {
                DialogUtils.showToastResourceShort(this.context, R.string.enterInvalidNumber);
                return false;
            }
            // mobileNumber is stored before the email check, so it can change even when validation
            // then fails on the email.
            this.mobileNumber = local;
            if (StringUtils.getTrimmedTextLength(this.emailInput) <= 0 || NumberUtil.isValidEmail(this.emailInput.getText().toString().trim())) {
                return true;
            }
            DialogUtils.showToastResourceShort(this.context, R.string.invalidEmailAddress);
            return false;
        }
        DialogUtils.showToastResourceShort(this.context, R.string.mobilenumber_error);
        return false;
    }

    public void saveMember() {
        // Validation runs first because it sets mobileNumber and ensures selectedCountry is
        // non-null for the account check and the country name below.
        if (validateInput() && isNotSameAsAccountNumber()) {
            // Each save builds a new Product, replacing any model given earlier through
            // setDataModel.
            this.dataModel = new Product();
            this.dataModel.firstName = StringUtils.getTrimmedText(this.firstNameInput);
            this.dataModel.lastName = StringUtils.getTrimmedText(this.lastNameInput);
            Product product = this.dataModel;
            product.mobileNumber = this.mobileNumber;
            product.email = StringUtils.getTrimmedText(this.emailInput);
            // The birth date is written only when the field has text, as dd-MM-yyyy built from the
            // stored parts: day 5, month 3, year 1990 gives "05-03-1990".
            if (StringUtils.getTextLength(this.dobInput) > 0) {
                this.dataModel.dateOfBirth = String.format("%02d", Integer.valueOf(this.dobDay)) + "-" + String.format("%02d", Integer.valueOf(this.dobMonth)) + "-" + this.dobYear;
            }
            // When the code text is empty, the default-country logic runs again before the country
            // name is copied.
            if (this.countryCodeText.getText().toString().trim().length() <= 0 || this.selectedCountry == null) {
                setDefaultCountry(false);
                this.dataModel.country = this.selectedCountry.getName();
            } else {
                this.dataModel.country = this.selectedCountry.getName();
            }
            // A progress dialog opens before the POST to /SaveFamilyRelationShip is sent.
            DialogUtils.showProgressDialog2(this.context, "", "", true, null);
            String userId = CommonFunctions.getPrefString(this.context, "prefuniqueauthid");
            // The reference is a chain of three nodes, "id.addmember", then the stored user id,
            // then "uniqueRegisteredId". It is kept in refId and sent with the request.
            this.refId = new PathNode("id.addmember", new PathNode(userId, new PathNode("uniqueRegisteredId", null)));
            ApiClient.postRequest(this.context, this.refId, "/SaveFamilyRelationShip", "filter.addmember", null, null, this.dataModel);
        }
    }

    /**
     * Sets the row's title text and, for this variant, applies the regular typeface to whichever
     * of the row's title, value and value1 children exist.
     */
    public final void setFieldLabel(View fieldView, int strField) {
        ((TextView) fieldView.findViewById(R.id.title)).setText(strField);
        if (VariantChecks.matchesGroupPa()) {
            TextView view = (TextView) fieldView.findViewById(R.id.title);
            if (!(FontLoader.regularTypeface == null || view == null)) {
                view.setTypeface(FontLoader.regularTypeface, 0);
            }
            TextView view2 = (TextView) fieldView.findViewById(R.id.value);
            if (!(FontLoader.regularTypeface == null || view2 == null)) {
                view2.setTypeface(FontLoader.regularTypeface, 0);
            }
            TextView view3 = (TextView) fieldView.findViewById(R.id.value1);
            if (!(FontLoader.regularTypeface == null || view3 == null)) {
                view3.setTypeface(FontLoader.regularTypeface, 0);
            }
        }
    }

    /**
     * Uppercases only the first character and leaves the rest as it is, so "abc def" becomes "Abc
     * def". An empty string is returned unchanged, and a null argument throws at the length check.
     */
    public String capitalize(String sName) {
        if (sName.length() > 0) {
            try {
                char[] c = sName.toCharArray();
                c[0] = Character.toUpperCase(c[0]);
                sName = new String(c);
            } catch (Exception e) {
            }
        }
        return sName;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button registers this listener; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.addmemberbutton:
                saveMember();
                return;
            default:
        }
    }

    /**
     * Lets a caller supply the model whose country setLoginFirstPage and setDefaultCountry read
     * once countryListLoaded is set.
     */
    public void setDataModel(Product dataModel) {
        this.dataModel = dataModel;
    }

    public void setRefId(PathNode refId) {
        this.refId = refId;
    }
}
