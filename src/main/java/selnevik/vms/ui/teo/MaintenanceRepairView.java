/*
 * Form view for vehicle maintenance and repair requests: it inflates its layout, wires the fields,
 * and either prefills them from the stored profile or shows a stored request read-only. The chosen
 * country lives in selectedCountry and countryIndex. It is resolved against the shared
 * ApiClient.countryLibrary by setLoginFirstPage, setDefaultCountry, setUserCountry or the picker
 * dialog, whose listener classes get this view. On a button press, validateInput stores the
 * normalized mobile number; submitOrder then builds a new GroupInfo from the fields and sends it
 * with a three-node refId. readOnly must be set before populateFromDataModel and the country
 * setters run for them to take the read-only path.
 */
package selnevik.vms.ui.teo;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CountryAdapter;
import app.database.DataStore;
import app.log.Logger;
import app.model.Country;
import app.model.GroupInfo;
import app.model.Library;
import app.model.PathNode;
import app.model.ProfileData;
import app.ui.listeners2.MaintenanceItemClickListener;
import app.ui.listeners2.MaintenanceKeyListener;
import app.ui.listeners2.MaintenanceRepairFocusListener;
import app.ui.listeners2.MaintenanceRepairSubmitListener;
import app.ui.listeners2.SearchTextWatcher;
import app.util2.ApiClient;
import app.util2.FontLoader;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.NumberUtil;
import app.util2.VariantChecks;
import core.text.StringUtils;

import loyaltycommunication.lingerie.R;

public class MaintenanceRepairView extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * Used for inflation, resources, preferences and dialogs; setContext can replace it.
	 */
	public Context context = null;

	public View rootView = null;

	public View nameRow = null;
	public View mobileRow = null;
	public View emailRow = null;
	public View licensePlateRow = null;
	public View mileageRow = null;
	public View reasonsRow = null;
	public View serviceTypeRow = null;
	public View statusRow = null;
	public View orderIdRow = null;
	public View imageLayoutRow = null;
	public View profileStoreRow = null;

	public EditText nameField = null;
	public EditText mobileField = null;
	public EditText emailField = null;
	public EditText licenseField = null;
	public EditText mileageField = null;
	public EditText reasonField = null;
	public EditText serviceTypeField = null;
	public EditText statusField = null;
	public EditText orderIdField = null;
	public TextView storeField = null;
	public TextView countryCodeView = null;

	public Button regularOrderButton = null;
	public Button repairOrderButton = null;

	/**
	 * At most one country dialog is kept open, because showCountryPicker dismisses the previous
	 * one before creating a new one.
	 */
	public Dialog countryDialog = null;

	/**
	 * Built in submitOrder as the chain id.maintenanceview, then the stored auth id, then
	 * uniqueRegisteredId.
	 */
	public PathNode refId = null;
	/**
	 * Source for populateFromDataModel. submitOrder and clearFields replace it with a new
	 * GroupInfo.
	 */
	public GroupInfo dataModel = null;

	/**
	 * Position of the chosen country in countryLibrary.sections, or -1 when none is known; the
	 * picker scrolls to it only if it is in range.
	 */
	public int countryIndex = -1;
	public Country selectedCountry = null;
	/**
	 * Written only when validateInput gets past the mobile checks, and sent as the mobile value by
	 * submitOrder.
	 */
	public String normalizedMobile = "";

	/**
	 * When true, populateFromDataModel disables every input and hides the order buttons, and the
	 * country setters only show the stored country's dial code.
	 */
	public boolean readOnly = false;

	// 3 maintenance, 4 repair, 5 damage repair
	public int requestType = 3;

	/**
	 * Stays -1 unless prefillFromAccount runs in the profile store app; it is copied into every
	 * submitted model.
	 */
	public int profileId = -1;

	public String logTag = MaintenanceRepairView.class.getSimpleName();


	/**
	 * Inflating with attachToRoot true returns this view, so rootView and this find the same
	 * children. initViews needs the inflated layout, so it must run after the inflate.
	 */
	public MaintenanceRepairView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(R.layout.maintenance_view, this,
				true);
		initViews();
	}

	/**
	 * All setup sits in one try block. An exception is logged and leaves the fields after the
	 * failing lookup null, so later methods can fail on them.
	 */
	public void initViews() {

		try {

			RelativeLayout headerView = (RelativeLayout) rootView.findViewById(R.id.header_view);
			nameRow = (View) rootView.findViewById(R.id.name);
			mobileRow = (View) rootView.findViewById(R.id.mobile);
			emailRow = (View) rootView.findViewById(R.id.email);
			licensePlateRow = (View) rootView.findViewById(R.id.licenseplate);
			mileageRow = (View) rootView.findViewById(R.id.mileage);
			reasonsRow = (View) rootView.findViewById(R.id.reasonsforservice);
			serviceTypeRow = (View) rootView.findViewById(R.id.servicetype);
			statusRow = (View) rootView.findViewById(R.id.status);
			orderIdRow = (View) rootView.findViewById(R.id.orderid);
			imageLayoutRow = (View) findViewById(R.id.imagelayout);
			profileStoreRow = (View) findViewById(R.id.profilestore);

			// Each row reuses the same child ids (title, value, value1), so every field is looked
			// up inside its own row.
			nameField = (EditText) nameRow.findViewById(R.id.value);
			mobileField = (EditText) mobileRow.findViewById(R.id.value);
			emailField = (EditText) emailRow.findViewById(R.id.value);
			licenseField = (EditText) licensePlateRow.findViewById(R.id.value);
			mileageField = (EditText) mileageRow.findViewById(R.id.value);
			reasonField = (EditText) reasonsRow.findViewById(R.id.value);
			serviceTypeField = (EditText) serviceTypeRow
					.findViewById(R.id.value);
			statusField = (EditText) statusRow.findViewById(R.id.value);
			countryCodeView = (TextView) mobileRow.findViewById(R.id.value1);
			orderIdField = (EditText) orderIdRow.findViewById(R.id.value);
			storeField = (EditText) profileStoreRow.findViewById(R.id.value);

			ImageView image1 = (ImageView) imageLayoutRow
					.findViewById(R.id.image1);
			ImageView image2 = (ImageView) imageLayoutRow
					.findViewById(R.id.image2);
			ImageView image3 = (ImageView) imageLayoutRow
					.findViewById(R.id.image3);

			regularOrderButton = (Button) rootView.findViewById(R.id.regularorderbutton);
			repairOrderButton = (Button) rootView.findViewById(R.id.repairorderbutton);


			mobileField.setInputType(InputType.TYPE_CLASS_PHONE);
			emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			mileageField.setInputType(InputType.TYPE_CLASS_NUMBER);
			// The reason field is set to a fixed six-line, top-left aligned text area.
			reasonField.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			reasonField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			reasonField.setGravity(Gravity.LEFT | Gravity.TOP);
			reasonField.setMaxLines(6);
			reasonField.setLines(6);
			reasonField.setEms(6);

			// The dial-code view sits in the mobile row. Tapping it opens the country picker
			// through the submit listener.
			countryCodeView.setVisibility(View.VISIBLE);

			// These three rows show stored request data and are only made visible again by
			// populateFromDataModel in read-only mode.
			serviceTypeRow.setVisibility(View.GONE);
			statusRow.setVisibility(View.GONE);
			orderIdRow.setVisibility(View.GONE);

			setRowTitle(nameRow, R.string.name_maintenance);
			setRowTitle(mobileRow, R.string.mobile_maintenance);
			setRowTitle(emailRow, R.string.email_maintenance);
			// The licence label depends on the variant: the car label for TbMobility, the truck
			// label for others.
			setRowTitle(licensePlateRow, VariantChecks.isTbMobility() ? R.string.license_maintenance_car
					: R.string.license_maintenance_truck);
			setRowTitle(mileageRow, R.string.mileage_maintenance);
			setRowTitle(reasonsRow, R.string.reasons_maintenance);
			setRowTitle(serviceTypeRow, R.string.service_type_label);
			setRowTitle(statusRow, R.string.repair_status);
			setRowTitle(orderIdRow, R.string.orderid);
			setRowTitle(imageLayoutRow, R.string.image_layout_title);
			setRowTitle(profileStoreRow, R.string.profile_store);
			// set bold font
			if (VariantChecks.matchesGroupPa()) {
				// TbMobility and TbTrucks use the system bold style. Other group variants use the
				// loaded bold typeface, and only once it has been loaded.
				if (VariantChecks.isTbMobility() || VariantChecks.isTbTrucks()) {
					if (regularOrderButton != null) {
						regularOrderButton.setTypeface(null, Typeface.BOLD);
					}
					if (repairOrderButton != null) {
						repairOrderButton.setTypeface(null, Typeface.BOLD);
					}
				} else {
					if (FontLoader.boldTypeface != null) {
						if (regularOrderButton != null) {
							regularOrderButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
						}
						if (repairOrderButton != null) {
							repairOrderButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
						}

					}
				}
			}

			nameField.setOnFocusChangeListener(new MaintenanceRepairFocusListener(this));

			countryCodeView
					.setOnClickListener(new MaintenanceRepairSubmitListener(this));
			regularOrderButton.setOnClickListener(this);
			repairOrderButton.setOnClickListener(this);


			// The profile store app hides mileage and both order buttons, relabels the licence
			// row, locks the prefilled name and shows the store row.
			if (VariantChecks.isProfileStoreApp()) {
				mileageRow.setVisibility(View.GONE);
				regularOrderButton.setVisibility(View.GONE);
				repairOrderButton.setVisibility(View.GONE);
				TextView title = (TextView) licensePlateRow.findViewById(R.id.title);
				title.setText(R.string.license_plate);

				// Disabled Field
				nameField.setEnabled(false);
				storeField.setEnabled(false);
				profileStoreRow.setVisibility(View.VISIBLE);
			}
		} catch(Exception e){
			Logger.logToMainFile(logTag, e.getMessage());
		}
	}

	/**
	 * The do-while(false) only forms a block, since nothing inside breaks.
	 */
	public void populateFromDataModel() {

		do {

			// Read-only mode locks every input, including the dial-code view, and shows the
			// service type and order id rows while status stays hidden.
			if (readOnly) {
				regularOrderButton.setVisibility(View.GONE);
				repairOrderButton.setVisibility(View.GONE);
				// Disabled Field
				nameField.setEnabled(false);
				mobileField.setEnabled(false);
				countryCodeView.setClickable(false);
				countryCodeView.setEnabled(false);
				emailField.setEnabled(false);
				licenseField.setEnabled(false);
				mileageField.setEnabled(false);
				reasonField.setEnabled(false);
				serviceTypeField.setEnabled(false);
				statusField.setEnabled(false);
				orderIdField.setEnabled(false);

				// Show service type and order id rows
				serviceTypeRow.setVisibility(View.VISIBLE);
				statusRow.setVisibility(View.GONE);
				orderIdRow.setVisibility(View.VISIBLE);

				// Disabled Field
				storeField.setEnabled(false);
			}

			if (dataModel != null) {
				nameField.setText(dataModel.name);
				mobileField.setText(dataModel.mobile);

				// The dial code changes only when the country list is loaded and dataModel.country
				// matches a section name; otherwise the code view keeps its text.
				Library library = ApiClient.countryLibrary;
				if (library != null && null != library.sections) {
					selectedCountry = library.findSectionByName(dataModel.country);
					if (selectedCountry != null) {
						countryCodeView.setText(new StringBuilder("+")
								.append(selectedCountry.getDialCode()).toString());
					}
				}

				emailField.setText(dataModel.email);
				licenseField.setText(dataModel.licensePlate);
				mileageField.setText(dataModel.mileage);
				reasonField.setText(dataModel.reason);
				// Codes map to labels: 1 and 3 show normal, 2 and 5 show damage, 4 shows repair.
				// Any other value leaves the field's text unchanged.
				int serviceType = dataModel.serviceType;
				if (serviceType == 1) {
					serviceTypeField.setText(R.string.repair_type_normal);
				} else if (serviceType == 2) {
					serviceTypeField.setText(R.string.repair_type_damage);
				} else if (serviceType == 3) {
					serviceTypeField.setText(R.string.repair_type_normal);
				} else if (serviceType == 4) {
					serviceTypeField.setText(R.string.repair_type_repair);
				} else if (serviceType == 5) {
					serviceTypeField.setText(R.string.repair_type_damage);
				}
				// Shown as the order id label, then " : ", then the id, so a null id reads as the
				// label followed by null.
				orderIdField.setText(context.getString(R.string.orderid)
						+ " : " + dataModel.orderId);

				statusField.setText(dataModel.status);
				storeField.setText("");
			}

		} while (false);
	}

	/**
	 * Fills contact fields from the stored profile. The do-while lets a missing profile break out
	 * with every field left untouched.
	 */
	public void prefillFromAccount() {

		do {
			ProfileData profile = DataStore.getProfile(context);
			if (profile == null) {
				break;
			}
			// The two branches read different profile fields. The profile store branch also
			// records profileId, and it shows its country code directly rather than a looked-up
			// dial code.
			if (VariantChecks.isProfileStoreApp()) {

				// Default name
				StringBuilder textFieldValue = new StringBuilder();
				textFieldValue.append(profile.getProfileFirstName().trim());
				textFieldValue.append(" ");
				textFieldValue.append(profile.getProfileLastName().trim());

				nameField.setText(textFieldValue.toString());
				emailField.setText(profile.profileEmail);


				SharedPreferences settings = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
				// When the profile has no country code, the stored preferred country label is
				// mapped through the country list. A lookup failure, such as an unloaded list or
				// no match, is logged and leaves the code empty.
				if (profile.profileCountryCode == null || profile.profileCountryCode.length() <= 0) {
					String countryName = settings.getString("prefcountrycode", "");
					try {
						profile.profileCountryCode = ApiClient.countryLibrary.findSectionByLabel(countryName).getCountryCode();
					} catch (Exception e) {
						Logger.logToMainFile(logTag, e.getMessage());
					}
				}

				if (profile.profileMsisdn == null || profile.profileMsisdn.length() <= 0) {
					profile.profileMsisdn = settings.getString("prefmsisdn", "");
				}

				// The mobile number and code are shown only when both the country code and the
				// msisdn are non-blank; otherwise both views keep their current text.
				if (profile.profileCountryCode != null && profile.profileCountryCode.trim().length() > 0) {
					if (profile.profileMsisdn != null
							&& profile.profileMsisdn.trim().length() > 0) {
						mobileField.setText(profile.profileMsisdn);
						try {
							countryCodeView.setText(new StringBuilder("+").append(profile.profileCountryCode).toString());
						} catch (Exception e) {
							Logger.logToMainFile(logTag, e.getMessage());
						}
					}
				}

				profileId = profile.getProfileId();

				storeField.setText("");


			} else {
				// Default name
				StringBuilder textFieldValue = new StringBuilder();
				textFieldValue.append(profile.getFirstName().trim());
				textFieldValue.append(" ");
				textFieldValue.append(profile.getLastName().trim());

				nameField.setText(textFieldValue.toString());
				emailField.setText(profile.email);

				SharedPreferences settings = context.getSharedPreferences(
						"account_data", Context.MODE_PRIVATE);
				// Same fallback as the profile store branch: an empty profile country is filled
				// from the preferred label through the country list.
				if (profile.country == null || profile.country.length() <= 0) {
					String countryName = settings.getString(
							"prefcountrycode", "");
					try {
						profile.country = ApiClient.countryLibrary
								.findSectionByLabel(countryName).getCountryCode();
					}  catch (Exception e) {
						Logger.logToMainFile(logTag, e.getMessage());
					}
				}

				if (profile.msisdn == null || profile.msisdn.length() <= 0) {
					profile.msisdn = settings.getString("prefmsisdn", "");
				}

				if (profile.country != null && profile.country.trim().length() > 0) {
					if (profile.msisdn != null
							&& profile.msisdn.trim().length() > 0) {
						mobileField.setText(profile.msisdn);
						try {
							// Here the code view shows the dial code looked up from the country,
							// and selectedCountry is updated too, so a later submit uses this
							// country.
							selectedCountry = ApiClient.countryLibrary.findSectionByName(profile.country);
							if (null != selectedCountry) {
								countryCodeView.setText(new StringBuilder("+").append(selectedCountry.getDialCode()).toString());
							}
						} catch (Exception e) {
							Logger.logToMainFile(logTag, e.getMessage());
						}
					}
				}

			}
		} while (false);
	}

	/**
	 * Resets the typed text and the normalized mobile and installs an empty model. The country
	 * selection, countryIndex and the code view are kept.
	 */
	public void clearFields() {

		nameField.setText("");
		mobileField.setText("");
		emailField.setText("");
		licenseField.setText("");
		mileageField.setText("");
		reasonField.setText("");
		normalizedMobile = "";
		dataModel = new GroupInfo();

	}

	/**
	 * When the country list is loaded, this opens the picker dialog and returns early. Otherwise
	 * control falls through to the toast and a reload request, so the user must tap again once the
	 * list has arrived.
	 */
	public void showCountryPicker() {
		// Country list is loaded yet?
		Library library = ApiClient.countryLibrary;

		do {
			if (library != null && null != library.sections) {

				CountryAdapter adapter = new CountryAdapter(context,
						R.layout.list_view_row_item,
						library.sections);

				// Close older dialog
				countryDialog = DialogUtils.dismissDialog(countryDialog);
				countryDialog = DialogUtils.createCountryListDialog(context);

				TextView title = (TextView) countryDialog.findViewById(R.id.alert_title);
				title.setText(R.string.select_country);

				ListView countryListView = (ListView) countryDialog.findViewById(R.id.country_list);
				countryListView.setAdapter(adapter);

				EditText searchText = (EditText) countryDialog.findViewById(R.id.searchtext);


				int count = adapter.getCount();
				// With five or fewer countries, only the title is shown. With more, the title is
				// swapped for a search box wired to the adapter, and the list scrolls to the
				// current countryIndex.
				if (count <= 5) {
					searchText.setVisibility(View.GONE);
					TextView title1 = (TextView) countryDialog.findViewById(R.id.alert_title);
					title1.setVisibility(View.VISIBLE);
				} else {
					searchText.setVisibility(View.VISIBLE);
					TextView title1 = (TextView) countryDialog.findViewById(R.id.alert_title);
					title1.setVisibility(View.GONE);

					searchText.addTextChangedListener(new SearchTextWatcher(this, searchText, adapter));

					if (countryIndex >= 0
							&& countryIndex < ApiClient.countryLibrary.sections
							.size()) {
						countryListView.setSelection(countryIndex);
					}
				}

				// Item taps and dialog key events are handled by listener classes that get this
				// view, so the selection fields are updated from there.
				countryListView.setOnItemClickListener(new MaintenanceItemClickListener(this));

				countryDialog.setOnKeyListener(new MaintenanceKeyListener(this));
				countryDialog.show();
				return;

			}
		} while (false);

		DialogUtils.showToastResource(context, R.string.countrylistissue,
				Toast.LENGTH_LONG);
		ApiClient.loadCountryList(context);
	}

	/**
	 * requestType 3, 4 and 5 choose the maintenance, repair and damage reason labels. Only 5 also
	 * shows the image row, and any other value leaves the title as it was.
	 */
	public void setReasonTitle() {
		switch (requestType) {
			case 3:

				((TextView) reasonsRow.findViewById(R.id.title))
						.setText(R.string.reasons_request_maintenance);
				break;

			case 4:

				((TextView) reasonsRow.findViewById(R.id.title))
						.setText(R.string.reasons_request_repair);
				break;

			case 5:

				((TextView) reasonsRow.findViewById(R.id.title))
						.setText(R.string.reasons_request_damage);
				imageLayoutRow.setVisibility(View.VISIBLE);
				break;
		}
	}



	/**
	 * The mobile number is required. Its raw length must be between 8 and 19 characters, and the
	 * normalized result must be at least minNumberLength long. For example, a 7-character entry is
	 * rejected without normalizing. A missing country is rejected like an invalid number.
	 * Each failure shows one toast and stops at the first failing check.
	 */
	public boolean validateInput() {

		do {
			boolean isValidated = false;

			String mobileNumber = StringUtils.textOf(mobileField);
			// mobile?
			do {
				if (mobileNumber.length() <= 0) {

					DialogUtils.showToastResourceShort(context,
							R.string.mobilenumber_error);
					break;
				}

				String nmPh = null;
				do {
					// Normalization runs only with a chosen country, because the country supplies
					// the number prefix and the minimum length. Without one nmPh stays null and
					// the invalid-number toast appears.
					if (selectedCountry != null && 8 <= mobileNumber.length()
							&& 20 > mobileNumber
							.length()) {
						nmPh = CommonFunctions.normalizePhoneNumber(
								mobileNumber, selectedCountry.getNumberPrefix());
						if (nmPh.length() < Integer
								.valueOf(selectedCountry.minNumberLength)) {
							nmPh = null;
						}
					}
				} while (false);

				if (nmPh == null || nmPh.contains("null")) {
					DialogUtils.showToastResourceShort(context,
							R.string.enterInvalidNumber);
					break;
				}
				normalizedMobile = nmPh;

				// In the profile store app, email is required and checked in order: present, valid
				// format, then licence present, then reason present. The first failure shows its
				// toast.
				if (VariantChecks.isProfileStoreApp()) {

					if (StringUtils.textLength(emailField) <= 0) {
						DialogUtils.showToastResourceShort(context,
								R.string.invalidEmailAddress);
						break;
					}
					if (!NumberUtil.isValidEmail(emailField.getText().toString().trim())) {
						DialogUtils.showToastResourceShort(context,
								R.string.invalidEmailAddress);
						break;
					}

					if (StringUtils.textLength(licenseField) <= 0) {
						DialogUtils.showToastResourceShort(context,
								R.string.license_empty_error);
						break;
					}

					if (StringUtils.textLength(reasonField) <= 0) {
						DialogUtils.showToastResourceShort(context,
								R.string.reason_empty_error);
						break;
					}

					isValidated = true;

					break;

				} else {

					// In other variants email is optional: an empty field passes, and a non-empty
					// one must pass isValidEmail.
					do {
						// optional field e-mail
						if (StringUtils.textLength(emailField) <= 0) {
							// empty string nothing needed
							isValidated = true;
							break;
						}

						if (!NumberUtil.isValidEmail(emailField.getText().toString().trim())) {
							DialogUtils.showToastResourceShort(context,
									R.string.invalidEmailAddress);
						} else {
							isValidated = true;
						}
					} while (false);
				}
			} while (false);

			if (isValidated) {

				return true;
			}
			// isValidated false
			return false;
		} while (false);
	}



	public GroupInfo getDataModel() {
		return dataModel;
	}

	public PathNode getRefId() {
		return refId;
	}


	/**
	 * The regular button submits order type 1 and the repair button order type 2. Read back
	 * through populateFromDataModel, 1 shows the normal label and 2 the damage label.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.regularorderbutton: {

				do {
					int orderType = 1;
					submitOrder(orderType);
				} while (false);

			}
			break;
			case R.id.repairorderbutton: {
				do {
					int orderType = 2;
					submitOrder(orderType);
				} while (false);
			}
			break;

		}
	}


	public void setContext(Context ctx) {
		context = ctx;
	}

	public void setDataModel(GroupInfo dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * When editable, this shows a toast about the country list and then applies the preferred
	 * country name from account_data through setUserCountry. When read-only, it only shows the
	 * dial code of dataModel.country if it is found.
	 */
	public void setDefaultCountry(boolean autoLoadCountryList) {
		if (!readOnly) {
			do {
				Library library = ApiClient.countryLibrary;
				if (library != null && library.sections.size() > 0) {
					DialogUtils.showToastResource(context, R.string.autocountryselectissue1, Toast.LENGTH_SHORT);
				} else {
					DialogUtils.showToastResource(context,
							R.string.country_list_unavailable,
							Toast.LENGTH_SHORT);
				}

				SharedPreferences settings = context.getSharedPreferences(
						"account_data", Context.MODE_PRIVATE);
				String prefcountryname = settings.getString("prefcountryname",
						"");

				setUserCountry(prefcountryname);
			} while (false);
		} else {

			Library library = ApiClient.countryLibrary;
			if (library != null && null != library.sections) {
				if (dataModel != null) {
					Country country = library.findSectionByName(dataModel.country);
					if (country != null) {
						countryCodeView.setText(new StringBuilder("+").append(
								country.getDialCode()).toString());
					}
				}
			}
		}
	}

	/**
	 * Chooses the country by priority: a non-empty autoSelectedCountry first; then, if the code
	 * view is empty, the SIM country ISO; otherwise the country matching the displayed code label.
	 * An unloaded country list goes straight to setDefaultCountry.
	 */
	public void setLoginFirstPage(String autoSelectedCountry) {

		if (!readOnly) {
			countryIndex = -1;

			do {
				Library library = ApiClient.countryLibrary;
				if (library == null || null == library.sections) {
					setDefaultCountry(true);
					break;
				}

				String prefcountryname = null;

				do {
					if (null != autoSelectedCountry && 0 < autoSelectedCountry.length()) {
						prefcountryname = autoSelectedCountry;
						break;
					}
					try {
						// Any failure in this lookup, such as a label with no match, is caught as
						// a Throwable and logged. prefcountryname is then left as it was.
						if (!(0 < countryCodeView.getText().toString().length())) {
							// Set country code based on simNetwork
							selectedCountry = null;
							TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
							if (telMgr != null) {
								prefcountryname = telMgr.getSimCountryIso();
							}
						} else {
							// User set country code..
							countryIndex = ApiClient.countryLibrary.indexOfSectionByLabel(countryCodeView.getText().toString());
							selectedCountry = ApiClient.countryLibrary.sections.get(countryIndex);
							prefcountryname = selectedCountry.getCountryCode();
						}
					} catch (Throwable th) {
						Logger.logException(logTag, th);
					}
				} while (false);

				// The resolved name is looked up by indexOfSectionByName. A match updates
				// countryIndex, selectedCountry and the code view together.
				if (null != prefcountryname
						&& 0 < prefcountryname.length()) {

					int idx = ApiClient.countryLibrary
							.indexOfSectionByName(prefcountryname);
					if (idx > -1) {
						countryIndex = idx;
						selectedCountry = ApiClient.countryLibrary.sections.get(idx);
						countryCodeView.setText(new StringBuilder("+")
								.append(selectedCountry.getDialCode()).toString());
					}
				}

				// If nothing resolved, the stored preferred country is tried through
				// setDefaultCountry.
				if (selectedCountry == null) {
					setDefaultCountry(false);
				}
			} while (false);
		} else {

			Library library = ApiClient.countryLibrary;
			if (library != null && null != library.sections) {
				if (dataModel != null) {
					Country country = library.findSectionByName(dataModel.country);
					if (country != null) {
						countryCodeView.setText(new StringBuilder("+").append(
								country.getDialCode()).toString());
					}
				}
			}
		}
	}

	public void setRefId(PathNode refId) {
		this.refId = refId;
	}

	/**
	 * A userCountry that matches no section leaves the country unchanged.
	 * The local countryIndex shadows the field, so the field is not updated.
	 */
	public void setUserCountry(String userCountry) {
		Library library = ApiClient.countryLibrary;
		// The key lookup runs once as a guard and again for the index; both calls use the same
		// argument.
		if (library != null && library.sections.size() > 0 && library.indexOfSectionByKey(userCountry) > -1) {
			int countryIndex = ApiClient.countryLibrary.indexOfSectionByKey(userCountry);
			selectedCountry = ApiClient.countryLibrary.sections.get(countryIndex);
			countryCodeView.setText(new StringBuilder("+").append(
					selectedCountry.getDialCode()).toString());
		}
	}

	/**
	 * Uppercases only the first character, so "abc" gives "Abc" and "" is returned as is. A null
	 * argument throws at the length check, before the try.
	 */
	public String capitalizeFirst(String str) {

		String toreturn = str;
		if (str.length() > 0) {
			try {
				toreturn = Character.toUpperCase(str.charAt(0))
						+ str.substring(1);
			} catch (Exception e) {
			}
		}
		return toreturn;
	}





	/**
	 * The row must contain R.id.title. Fonts change only in the group app and only after
	 * FontLoader.regularTypeface is loaded. Missing value views are skipped.
	 */
	public final void setRowTitle(View rowView, int id) {
		((TextView)rowView.findViewById(R.id.title)).setText(id);
		if(VariantChecks.matchesGroupPa()) {
			TextView textView = (TextView) rowView.findViewById(R.id.title);
			if (FontLoader.regularTypeface != null && textView != null) {
				textView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}

			textView = (TextView) rowView.findViewById(R.id.value);
			if (FontLoader.regularTypeface != null && textView != null) {
				textView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}

			textView = (TextView) rowView.findViewById(R.id.value1);
			if (FontLoader.regularTypeface != null && textView != null) {
				textView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
		}
	}

	/**
	 * Validation must pass first, because it sets normalizedMobile, which is copied into the model
	 * below.
	 */
	public void submitOrder(int orderType) {
		if (validateInput()) {
			// A fresh model replaces the previous one, so a model set by setDataModel is not sent.
			dataModel = new GroupInfo();

			dataModel.name = StringUtils.textOf(nameField);
			dataModel.mobile = normalizedMobile;
			dataModel.email = StringUtils.textOf(emailField);
			dataModel.licensePlate = StringUtils.textOf(licenseField);
			dataModel.mileage = StringUtils.textOf(mileageField);
			dataModel.reason = StringUtils.textOf(reasonField);
			dataModel.serviceType = orderType;
			dataModel.profileId = profileId;

			// With no code shown or no selection, the stored preferred country is applied first
			// through setDefaultCountry, and then its country code is read from selectedCountry.
			if (countryCodeView.getText().toString().trim().length() <= 0
					|| selectedCountry == null) {
				setDefaultCountry(false);
				dataModel.country = selectedCountry.getCountryCode();
			} else {
				dataModel.country = selectedCountry.getCountryCode();
			}

			do {
				// The progress dialog is shown before the request is sent, and nothing in this
				// method dismisses it.
				DialogUtils.showProgressDialog2(context, "", "", true, null);
				String authId = CommonFunctions.getPrefString(context, "prefuniqueauthid");
				// refId is stored on the view so getRefId can hand the same chain to other code.
				refId = new PathNode("id.maintenanceview", new PathNode(authId, new PathNode("uniqueRegisteredId",  null)));
				ApiClient.sendRequest(context, refId, "/VehicleRepairAndServiceOrder",
						"filter.maintenanceview", null, null, dataModel);
			} while(false);
		}
	}
}
