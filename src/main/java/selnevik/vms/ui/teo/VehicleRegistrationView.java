/*
 * Implements the registration form. It inflates the form rows, applies labels and fonts that
 * depend on the variant, and wires the focus, click and spinner listeners. The country choice
 * fills selectedCountry and the dial code label. It comes from the loaded country library, the SIM
 * country or the stored account preference, and the country dialog lets the user pick another.
 * Tapping done checks the fields in a fixed order, builds a ProfileData and posts it with the
 * refId the hosting activity set. Tapping the terms text posts a terms request. The activity, not
 * this view, handles both result broadcasts.
 */
package selnevik.vms.ui.teo;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CountryAdapter;
import app.log.Logger;
import app.model.Country;
import app.model.ItemList;
import app.model.PathNode;
import app.model.ProfileData;
import app.ui.listeners2.FocusFormatListener;
import app.ui.listeners2.LowercaseSearchWatcher;
import app.ui.listeners2.VehicleDialogKeyListener;
import app.ui.listeners2.VehicleItemSelectedListener;
import app.ui.listeners2.VehicleRegistrationClickListener;
import app.ui.listeners2.VehicleRegistrationFocusListener;
import app.ui.listeners2.LoginPageItemClickListener;
import app.util2.FontLoader;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.NumberUtil;
import app.util2.VariantChecks;

import core.text.StringUtils;

import java.util.ArrayList;

import loyaltycommunication.lingerie.R;

public class VehicleRegistrationView extends RelativeLayout implements View.OnClickListener {

    /**
     * Country picker dialog, dismissed and rebuilt on each showCountryList call.
     */
    public Dialog countryDialog;

    /**
     * Starts as the inflation context and is replaced by setContext from the activity.
     */
    public Context context;
    public View rootView = null;
    public View firstNameRow;
    public View lastNameRow;
    public View mobileRow;
    public View licensePlateRow;
    public View emailRow;
    public View companyNameRow;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText mobileField;
    public EditText emailField;
    public EditText licensePlateField;
    public EditText companyNameField;
    public CheckBox tosCheckBox;
    public Spinner vehicleTypeSpinner;
    public TextView typeText;
    public Button doneButton;
    public PathNode refId = null;
    /**
     * The ProfileData that submit built last, replaced after each successful check.
     */
    public ProfileData request = null;
    public TextView mobileCodeText;
    /**
     * Index into ApiClient.countryLibrary.sections. The country dialog uses it to scroll to the
     * current choice.
     */
    public int selectedCountryIndex = -1; // -1 for nothing selected
    public Country selectedCountry = null; // Object representing the currently selected country as above
    /**
     * This class only reads it, and submit sends it unchanged, so -1 goes out unless something
     * else has set it.
     */
    public int vehicleTypeIndex = -1; // -1 for nothing selected
    /**
     * Holds the normalized number that validateInput writes. submit sends this value instead of
     * the raw field text.
     */
    public String mobileNumber = "";
    public String logTag = VehicleRegistrationView.class.getSimpleName();

    public VehicleRegistrationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout to this view and returns this view, so
        // every lookup below searches this layout.
        rootView = inflater.inflate(R.layout.vehiclereg_view, this, true);

        initViews();
    }

    /**
     * One try wraps the whole body. If any lookup or cast fails, the message is logged and every
     * field and listener after that point stays unset.
     */
    public void initViews() {

        try {
            RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_view);

            firstNameRow = rootView.findViewById(R.id.firstname);
            lastNameRow = rootView.findViewById(R.id.lastname);
            mobileRow = rootView.findViewById(R.id.mobile);
            emailRow = rootView.findViewById(R.id.email);
            licensePlateRow = rootView.findViewById(R.id.licenseplate);
            companyNameRow = rootView.findViewById(R.id.companyname);

            // Each row layout reuses the same child ids, so the lookup is done on the row to find
            // its own value field.
            firstNameField = (EditText) firstNameRow.findViewById(R.id.value);
            lastNameField = (EditText) lastNameRow.findViewById(R.id.value);
            mobileField = (EditText) mobileRow.findViewById(R.id.value);
            emailField = (EditText) emailRow.findViewById(R.id.value);
            licensePlateField = (EditText) licensePlateRow.findViewById(R.id.value);
            companyNameField = (EditText) companyNameRow.findViewById(R.id.value);
            mobileCodeText = (TextView) mobileRow.findViewById(R.id.value1);

            typeText = (TextView) rootView.findViewById(R.id.type_text);
            vehicleTypeSpinner = (Spinner) rootView.findViewById(R.id.vehicle_spinner);
            tosCheckBox = (CheckBox) rootView.findViewById(R.id.tos_checkbox);
            doneButton = (Button) rootView.findViewById(R.id.donebutton);
            // Setting the input types

            mobileField.setInputType(InputType.TYPE_CLASS_PHONE);
            emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // The two flags are distinct bits, so adding them gives the same value as OR-ing them.
            firstNameField.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            lastNameField.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

            mobileCodeText.setVisibility(View.VISIBLE);
            setRowTitle(firstNameRow, R.string.firstname_driver);
            setRowTitle(lastNameRow, R.string.lastname_driver);
            setRowTitle(mobileRow, R.string.mobile_driver);
            setRowTitle(emailRow, R.string.email_driver);

            // One variant labels the plate and type as car fields, and every other variant labels
            // them as truck fields.
            setRowTitle(licensePlateRow, (VariantChecks.isTbMobility()) ? R.string.licenseplate_driver_car : R.string.licenseplate_driver_truck);
            setRowTitle(companyNameRow, R.string.companyname_driver);
            typeText.setText((VariantChecks.isTbMobility()) ? R.string.cartype_driver : R.string.trucktype_driver);

            // Apply the custom fonts for this variant
            if (VariantChecks.matchesGroupPa()) {
                final TextView headerText = (TextView) rootView.findViewById(R.id.header_text);
                Typeface headerTypeface = FontLoader.boldTypeface;
                if (headerTypeface != null) {
                    if (headerText != null) {
                        headerText.setTypeface(headerTypeface, Typeface.NORMAL);
                    }
                    if (doneButton != null) {
                        doneButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                }
                Typeface typeTypeface = FontLoader.boldTypeface;
                if (typeTypeface != null && typeText != null) {
                    typeText.setTypeface(typeTypeface, Typeface.NORMAL);
                }

                final TextView registerText = (TextView) rootView.findViewById(R.id.register_text);
                Typeface registerTypeface = FontLoader.boldTypeface;
                if (registerTypeface != null && registerText != null) {
                    registerText.setTypeface(registerTypeface, Typeface.NORMAL);
                }

                final TextView tosText = (TextView) rootView.findViewById(R.id.tos_text);
                Typeface tosTypeface = FontLoader.boldTypeface;
                if (tosTypeface != null && tosText != null) {
                    tosText.setTypeface(tosTypeface, Typeface.NORMAL);
                }
            }

            // That variant hides the company row and the vehicle type block. submit still reads
            // whatever the hidden views hold.
            if (VariantChecks.isTbMobility()) {
                companyNameRow.setVisibility(GONE);
                rootView.findViewById(R.id.vehicle_type_spinner).setVisibility(GONE);
            }
            firstNameField.setOnFocusChangeListener(new FocusFormatListener(this));
            lastNameField.setOnFocusChangeListener(new VehicleRegistrationFocusListener(this));

            mobileCodeText.setOnClickListener(new VehicleRegistrationClickListener(this));

            doneButton.setOnClickListener(this);

            final TextView tosText = (TextView) rootView.findViewById(R.id.tos_text);
            tosText.setOnClickListener(this);
        } catch (Exception e) {
            Logger.logToMainFile(logTag, e.getMessage());
        }

    }

    /**
     * With a loaded country library, setLoginFirstPage derives the country. Without one, the
     * stored default country is applied only if no named country is selected yet.
     */
    public void initCountry() {

        // Check whether we already have the list of countries available,
        // if not, then set to the default country

        if ((ApiClient.countryLibrary != null) && (ApiClient.countryLibrary.sections != null)) {
            setLoginFirstPage(null);
        } else {
            if ((null == selectedCountry) || (selectedCountry.getName().length() <= 0)) {
                // Loading the default country as the current country
                setDefaultCountry(false);
            }
        }

    }


    /**
     * Opens only when the library has loaded. Otherwise a long toast reports the country list
     * problem.
     */
    public void showCountryList() {

        ArrayList<Country> countryList = null;

        if ((ApiClient.countryLibrary != null) && (ApiClient.countryLibrary.sections != null)) {
            countryList = ApiClient.countryLibrary.sections;
        }

        if (countryList != null) {

            CountryAdapter countryAdapter = new CountryAdapter(context, R.layout.list_view_row_item, countryList);

            countryDialog = DialogUtils.dismissDialog(countryDialog); // Dismiss any existing dialog
            countryDialog = DialogUtils.createCountryListDialog(context);

            ((TextView) countryDialog.findViewById(R.id.alert_title)).setText(R.string.select_country);

            // Get the reference to both the ListView object and the EditText
            // object used for filtering the country list using search text.
            ListView listView = (ListView) countryDialog.findViewById(R.id.country_list);
            listView.setAdapter(countryAdapter); // Set the country adapter to the list
            EditText inputSearch = (EditText) countryDialog.findViewById(R.id.searchtext);

            // Five or fewer entries show the title and no search box. Six or more show the search
            // box in place of the title, and the list jumps to the current choice when its index
            // is in range. For example, index 12 of 200 entries scrolls to row 12.
            if (countryAdapter.getCount() <= 5) {
                inputSearch.setVisibility(View.GONE);
                ((TextView) countryDialog.findViewById(R.id.alert_title)).setVisibility(VISIBLE);
            } else {
                inputSearch.setVisibility(View.VISIBLE);
                ((TextView) countryDialog.findViewById(R.id.alert_title)).setVisibility(GONE);
                // Enable the search filter
                inputSearch.addTextChangedListener(new LowercaseSearchWatcher(this, inputSearch, countryAdapter));

                if ((selectedCountryIndex >= 0) && (selectedCountryIndex < ApiClient.countryLibrary.sections.size())) {
                    listView.setSelection(selectedCountryIndex);
                }

            }

            // Adding listener for clicking on list items
            listView.setOnItemClickListener(new LoginPageItemClickListener(this));

            countryDialog.setOnKeyListener(new VehicleDialogKeyListener(this));
            countryDialog.show();
        } else {
            DialogUtils.showToastResource(context, R.string.countrylistissue, Toast.LENGTH_LONG);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The start status preference is written before submit, so it is stored even when the
            // check then rejects the form.
            case R.id.donebutton:
                CommonFunctions.putIntPref(context, "appstartstatus", 2);
                submit();
                break;
            case R.id.tos_text:
                // The progress dialog stays up until the activity receives filter.vehreg_tos and
                // dismisses it before showing the terms.
                DialogUtils.showProgressDialog2(context, "", "", true, null);
                // The terms request uses its own one-node path, separate from the registration
                // refId.
                final PathNode refId = new PathNode("id.vehreg_tos", null);
                ApiClient.sendRequest(context, refId, "/GetTermsAndConditionsForRegistration", "filter.vehreg_tos", null, null);
                break;
        }
    }

    /**
     * Sends nothing when validateInput fails, because validateInput has already shown the reason
     * as a toast. On success it posts the data with refId under filter.vehicleregistration, and
     * the activity handles the reply.
     */
    public void submit() {

        if (validateInput()) {
            // Create the containing ProfileData object
            request = new ProfileData();

            request.firstName = StringUtils.textOf(firstNameField);
            request.lastName = StringUtils.textOf(lastNameField);
            request.mobile = mobileNumber; // Already normalized by validateInput()
            request.email = StringUtils.textOf(emailField);
            request.licensePlate = StringUtils.textOf(licensePlateField);
            request.companyName = StringUtils.textOf(companyNameField);

            // A country counts as chosen only when a dial code is shown and selectedCountry is
            // set. Otherwise setDefaultCountry first tries the stored account country.
            if ((mobileCodeText.getText().toString().trim().length() > 0) && (selectedCountry != null)) {
                request.country = selectedCountry.getName();
            } else {
                // No country code shown: fall back to the default country
                setDefaultCountry(false);
                request.country = selectedCountry.getName();
            }

            request.vehicleType = vehicleTypeIndex;

            // Show the progress dialog
            DialogUtils.showProgressDialog2(context, "", "", true, null);

            // Send the information to the server
            ApiClient.sendRequestWithData(context, refId, "/VehicleRegistration", "filter.vehicleregistration", null, null, request);
        }

    }

    /**
     * Checks the fields in this order and stops at the first failure, each with its own toast:
     * first name, last name, mobile number, terms checkbox, then the email only if one was typed.
     * Returns true only when every check passes. As a side effect it stores the normalized number
     * in mobileNumber.
     */
    public boolean validateInput() {
        boolean ret = false;

        if (StringUtils.textLength(firstNameField) > 0) {

            if (StringUtils.textLength(lastNameField) > 0) {

                String normalized = null;
                String input = StringUtils.textOf(mobileField);

                // An empty mobile field fails at once with the missing-number toast.
                boolean mobileCodeActive = (input.length() > 0);

                if (mobileCodeActive) {

                    // The raw text must be 8 to 19 characters long and a country must be chosen.
                    // For example, a 10-character entry passes, while a 7- or 20-character one
                    // fails. The normalized result must then be at least the country's minimum
                    // number length.
                    if ((8 <= input.length()) && (20 > input.length()) && (selectedCountry != null)) {
                        // A number needs at least 8 and fewer than 20 characters
                        normalized = CommonFunctions.normalizePhoneNumber(input, selectedCountry.getNationalPrefix());
                        boolean isValidLength = normalized.length() >= Integer.valueOf(selectedCountry.minNumberLength);
                        if (!isValidLength) {
                            normalized = null; // Indicate that number is not good !
                        }
                    } else {
                        normalized = null; // Indicate that number is not good !
                    }

                    // A normalized value that contains the text null is rejected like an invalid
                    // number.
                    if ((normalized != null) && !normalized.contains("null")) {
                        mobileNumber = normalized;
                    } else {
                        // Mobile number seems to be incorrect, alert user
                        DialogUtils.showToastResourceShort(context, R.string.enterInvalidNumber);
                        return ret; // ret == false
                    }

                } else {
                    // User has not entered any mobile number -- so alert!!
                    DialogUtils.showToastResourceShort(context, R.string.mobilenumber_error);
                    return ret; // ret == false
                }

                // Check for the TOS checkbox state
                if (tosCheckBox.isChecked()) {
                    // If the terms box is unchecked the form stops here, because the email check
                    // below runs only while ret is true.
                    ret = true;
                } else {
                    // Could not proceed // Show the tos_error
                    DialogUtils.showToastResourceShort(context, R.string.tos_error);
                    ret = false;
                }

                // Additional validation for email --- only done if there is a value in the email field
                if (ret && (StringUtils.textLength(emailField) > 0)) {
                    // The email is optional. A typed value is trimmed before the format check.
                    if (NumberUtil.isValidEmail(emailField.getText().toString().trim())) {
                        // Email is valid
                    } else {
                        ret = false; // The email address is invalid
                        DialogUtils.showToastResourceShort(context, R.string.invalidEmailAddress);
                    }
                }

            } else {
                // Could not proceed
                DialogUtils.showToastResourceShort(context, R.string.lastname_error);
            }

        } else {
            // Could not proceed
            DialogUtils.showToastResourceShort(context, R.string.firstname_error);
        }

        return ret;
    }


    public PathNode getRefId() {
        return refId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Applies the country key stored under prefcountryname in the account_data preferences. If
     * that key is absent or not in the library, selectedCountry and the dial code stay as they
     * were.
     */
    public void setDefaultCountry(boolean showtoast) {

        // A toast is shown either way.
        if (ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null && ApiClient.countryLibrary.sections.size() > 0) {
            DialogUtils.showToastResource(context, R.string.autocountryselectissue1, Toast.LENGTH_SHORT);
        } else {
            DialogUtils.showToastResource(context, R.string.country_list_unavailable, Toast.LENGTH_SHORT);
        }
        SharedPreferences mPrefs = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
        String mCountryName = mPrefs.getString("prefcountryname", "");
        setUserCountry(mCountryName);

    }

    /**
     * initCountry calls this with null, so the country is found from the shown dial code or from
     * the SIM. The lookup order is the given name, then the dial code label, then the SIM country
     * ISO code. Whichever gives a non-empty name is then matched by name in the library.
     */
    public void setLoginFirstPage(String name) {

        // Sets the country code and its label. If name is empty, the country is
        // derived from the shown code or, failing that, from the SIM card.
        String countryName = name;
        selectedCountryIndex = -1; // -1 for nothing selected yet

        // Without a library nothing can be matched, so the stored default country is tried with
        // the toast flag set.
        if ((ApiClient.countryLibrary != null) && (ApiClient.countryLibrary.sections != null)) {

            if ((countryName == null) || (countryName.length() <= 0)) {

                try {
                    // The label lookup uses the shown text, such as a plus-prefixed code written
                    // by an earlier selection. Any error here is logged and the method carries on
                    // with what it has.
                    if (mobileCodeText.getText().toString().length() > 0) {
                        selectedCountryIndex = ApiClient.countryLibrary.indexOfSectionByLabel(mobileCodeText.getText().toString());
                        selectedCountry = ApiClient.countryLibrary.sections.get(selectedCountryIndex);
                        countryName = selectedCountry.getName();
                    } else {

                        // No code shown, thus use the SIM country
                        selectedCountry = null; // Initialize before set
                        // The SIM ISO code is matched as a country name below. If the telephony
                        // service is missing, countryName stays null.
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm != null) {
                            countryName = tm.getSimCountryIso();
                        }
                    }
                } catch (Throwable tb) {
                    Logger.logException(logTag, tb);
                }
            }

            if ((countryName != null) && (countryName.length() > 0)) {
                // Set the country indicated

                int ix = ApiClient.countryLibrary.indexOfSectionByName(countryName);
                // A name that is not found leaves the index and the dial code text as they were
                // before this check.
                if (ix > -1) {
                    selectedCountryIndex = ix;
                    selectedCountry = ApiClient.countryLibrary.sections.get(ix);
                    // Set the country's mobile code
                    mobileCodeText.setText(StringUtils.builder("+").append(selectedCountry.getDialCode()).toString());
                }
            }

            // Lastly fall back to the default country if none has been set
            if (null == selectedCountry) {
                // Runs only when selectedCountry is still null, for example when the SIM ISO code
                // matched no library entry.
                setDefaultCountry(false);
            }

        } else {
            setDefaultCountry(true);
        }

    }

    public void setRefId(PathNode refId) {
        this.refId = refId;
    }

    public void setUserCountry(String name) {

        // Look up the country by its key and show its mobile code

        Country _selected;

        // The key lookup runs twice, once to test for -1 and again to fetch the entry.
        if ((ApiClient.countryLibrary != null) && (ApiClient.countryLibrary.sections != null) && (ApiClient.countryLibrary.sections.size() > 0)
                && (ApiClient.countryLibrary.indexOfSectionByKey(name) > -1)) {
            _selected = ApiClient.countryLibrary.sections.get(ApiClient.countryLibrary.indexOfSectionByKey(name));
            selectedCountry = _selected;
            // The dial code is shown with a leading plus, so a dial code of 44 becomes +44.
            mobileCodeText.setText(StringUtils.builder("+").append(selectedCountry.getDialCode()).toString());
        }

    }

    // Call this method to set the new vehicle type spinner

    public void setVehicleType(ItemList list) {
        // Puts a placeholder first, so spinner positions are shifted by one. With three types the
        // adapter holds four strings, and position 2 is list.items entry 1. The selection listener
        // gets the list to map positions back. Nothing happens if the spinner was not found.
        if (vehicleTypeSpinner != null) {
            String[] items = new String[list.items.size() + 1];
            items[0] = context.getString(R.string.dropdown_selectvalue);
            for (int j = 0; j < list.items.size(); j++) {
                items[j + 1] = list.items.get(j).getName();
            }
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            vehicleTypeSpinner.setAdapter(adapter);
            vehicleTypeSpinner.setOnItemSelectedListener(new VehicleItemSelectedListener(this, list));
        }
    }

    /**
     * Upper-cases only the first character, so truck becomes Truck. An empty word is returned as
     * it is.
     */
    public String capitalize(String word) {
        if (word.length() > 0) {
            try {
                return Character.toUpperCase(word.charAt(0)) + word.substring(1);
            } catch (Exception e) {
                // Ignored
            }
        }

        return word;
    }

    /**
     * Sets the row's title text. For the group variant it also gives the title, value and second
     * value views the regular font, skipping any view or font that is missing.
     */
    public final void setRowTitle(View row, int stringId) {
        ((TextView) row.findViewById(R.id.title)).setText(stringId);
        // Apply the regular typeface to the row's title and values
        if (VariantChecks.matchesGroupPa()) {
            TextView titleView = (TextView) row.findViewById(R.id.title);
            Typeface titleTypeface = FontLoader.regularTypeface;
            if (titleTypeface != null && titleView != null) {
                titleView.setTypeface(titleTypeface, Typeface.NORMAL);
            }
            TextView valueView = (TextView) row.findViewById(R.id.value);
            Typeface valueTypeface = FontLoader.regularTypeface;
            if (valueTypeface != null && valueView != null) {
                valueView.setTypeface(valueTypeface, Typeface.NORMAL);
            }
            TextView secondValueView = (TextView) row.findViewById(R.id.value1);
            Typeface secondValueTypeface = FontLoader.regularTypeface;
            if (secondValueTypeface != null && secondValueView != null) {
                secondValueView.setTypeface(secondValueTypeface, Typeface.NORMAL);
            }
        }
    }


}
