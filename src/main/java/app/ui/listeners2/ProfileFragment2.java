/*
 * Shows the signed-in user's profile as a form, lets the user edit it, and saves it locally before
 * syncing it to the server. onCreateView inflates one of six layouts, binds every row and field
 * view, and then uses a long chain of variant checks to decide which rows are visible, editable or
 * relabelled. It then fills the form through loadProfile from the locally stored profile and
 * preselects a country. Pickers for country, date of birth, hobbies, store, brand and photo write
 * their choices into shared fields: selected ids, day/month/year, photoPath and the selected
 * countries. saveProfile validates those fields, copies them into the shared ProfileData, stores
 * it, marks it as pending and starts the server sync. Server replies come back as local broadcasts
 * that ProfileReceiver turns into form refreshes, spinner selections or error toasts, so
 * onCreateView must bind the views before any of these run.
 */
package app.ui.listeners2;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import selnevik.vms.customviews.AspectImageView;
import selnevik.vms.ui.teo.ProfileViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import loyaltycommunication.lingerie.R;

import app.adapter.CountryAdapter;
import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.database.DataStore;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.Country;
import app.model.Hobby;
import app.model.ItemList;
import app.model.Library;
import app.model.PathNode;
import app.model.ProfileData;
import app.model.Record;
import app.model.Request;
import app.model.StatusCode;
import core.text.StringUtils;
import app.ui.DateRangePickerDialog;
import image.cache.ImageLoader;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.NumberUtil;
import app.util2.PermissionHelper;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

/**
 * Acts as its own click listener for the update button and both profile-image views, and onClick
 * tells them apart by view id. Most state is kept in public fields, and the listener and task
 * classes built below are all given this fragment.
 */
public class ProfileFragment2 extends BaseFragment implements View.OnClickListener
{
	public View contentView = null;
	public Dialog alertDialog = null, interestsDialog;
	public Context context = null;
	public EditText codeEdit;
	public EditText mobEdit;
	public EditText drCodeEdit;
	public EditText cityEdit;
	public EditText countryEdit;
	public EditText drMobileEdit;
	public EditText vehiclePlate;
	public EditText fnameEdit;
	public EditText lnameEdit;
	public EditText patronymEdit;
	public EditText mailEdit;
	public EditText genderEdit;
	public EditText dobEdit;
	public EditText zipEdit;
	public EditText hobbiesEdit;
	
	public EditText companyNameEdit;
	public EditText partnerIdEdit;
	public EditText validUntilEdit;
	public EditText maxDevicesEdit;

	public View imageLayout;
	public LinearLayout layout1Content,layout2Content,layout3Content,layout4Content,layout5Content;

	public TextView header0TextView,header1TextView,header2TextView,header3TextView,header4TextView,header5TextView;
	
	public RadioButton men_radio, women_radio, undefined_radio;
	public Button submitButton;
	/**
	 * Index 0 is a placeholder so that a 1-based month indexes the array directly. For example,
	 * month 3 from parseDate gives "Mar" in loadProfile.
	 */
	public String[] monthNames = {"temp", "Jan" , "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", 
									"Sep", "Oct", "Nov", "Dec"};
	/**
	 * SharedPreferences file opened in onCreateView. loadProfile and fallbackCountry read
	 * prefemail, prefcountrycode, prefmsisdn and prefcountryname from it when the profile lacks a
	 * value.
	 */
	private static final String PREFERENCES = "account_data";

	/**
	 * onActivityResult matches results against these codes. Gallery results carry a content URI,
	 * and camera results carry a bitmap in the "data" extra.
	 */
	private static final int REQUEST_GALLERY = 1959;
	private static final int REQUEST_CAMERA = 1958;
	/**
	 * Date of birth as day, 1-based month (1 to 12) and year, set by parseDate or setCurrentDate.
	 * While day or year is still 0, saveProfile stores an empty dob.
	 */
	public int year;
	public int month;
	public int day;
	public DateRangePickerDialog datePickerDialog = null;
	public Dialog countryDialog,countryPickerDialog;

	public Country selectedCountry;
	/**
	 * Every field is read from and written to this object. loadProfile replaces it from DataStore,
	 * or with an empty profile, and saveProfile fills it from the fields before storing it.
	 */
	public ProfileData profile = null;
	public ImageLoader imageLoader;
	public AspectImageView profileImage;
	
	/**
	 * Path or URL of the image currently shown, or empty when there is none. loadProfileImage and
	 * saveCroppedPhoto set it, and saveProfile copies it into profile.imageUrl.
	 */
	public String photoPath = "";

	/**
	 * Positions in ApiClient.countryLibrary.sections of the country chosen for each field type, or
	 * -1 when there is none. showCountryPicker scrolls to them only when they are in range.
	 */
	public int storeCountryIndex = -1;
	public int codeCountryIndex = -1;
	
	/**
	 * Set when the photo-options popup opens. The next onResume then scrolls the image back into
	 * view once and clears the flag.
	 */
	public boolean scrollOnResume = false;
	public SharedPreferences prefs = null;

	/**
	 * Current choices, with -1 meaning nothing is selected. saveProfile copies them into the
	 * profile unchanged.
	 */
	public int vehicleTypeId = -1, brandId = -1, storeId = -1;
	public int departmentId = -1;
	
	/**
	 * Lists from the server or DataStore. Spinner positions are these list indices plus one,
	 * because position 0 always holds the "select" prompt.
	 */
	public ItemList vehicleTypeList, brandList, storeList, storeTypeList, departmentList;
	public ArrayAdapter vehicleTypeAdapter, storeTypeAdapter, departmentAdapter;

	/**
	 * Type tags for the country helpers. Type 1 drives countryEdit and selectedCountry; type 2
	 * drives drCodeEdit and secondSelectedCountry. showCountryList reuses the same numbers for
	 * stores (1) and brands (2).
	 */
	public int countryFieldType = 1;
	public int countryCodeFieldType = 2;
	/**
	 * updateLayoutVisibility maps each of these flags to VISIBLE or GONE for the image block and
	 * the five collapsible sections of layout 1.
	 */
	public boolean showImageLayout = false;
	public boolean showLayout1Content = false;
	public boolean showLayout2Content = false;
	public boolean showLayout3Content = false;
	public boolean showLayout4Content = false;
	public boolean showLayout5Content = false;
	public boolean showExtraLayoutContent = false;
	
	public View firstNameRow;
	public View lnameRow;
	public View middlenameRow;
	public View emailRow;
	public View genderRow;
	public View genderGroupRow;
	public View dobRow;
	public View mobRow;
	public View zipRow;
	public View cityRow;
	public View countryRow;
	public View hobbiesRow;
	public View vehicleRow;
	public View storeListRow;
	public View departmentListRow;
	public View licensePlateRow;
	public View driverMobRow;
	public View companyRow;
	public View storeRow;
	public View brandRow;
	
	public View partnerIdRow;
	public View validUntilRow;
	public View maxDevicesRow;
	
	public Spinner hobbiesSpinner, vehicleSpinner, storeTypeSpinner, departmentSpinner;
	public View hobbiesSpinnerRow;

	public ScrollView scrollView;
	
	public String TAG = ProfileFragment2.class.getSimpleName();
	/**
	 * Created and registered once in onCreateView, then unregistered and cleared in onDestroy.
	 * Because the instance is retained, a recreated view does not register it a second time.
	 */
	public ProfileReceiver profileReceiver = null;
	/**
	 * Created lazily by showCountryList and reused. Its list and selected id are refreshed each
	 * time the dialog opens.
	 */
	public BrandsAdapter storeAdapter;
	public RelativeLayout storeList1, brandList1;
	public BrandsAdapter brandAdapter;
	/**
	 * Country chosen for the driver dial-code field. For the TB variants, saveProfile stores its
	 * ISO code as profile.driverCountryIso.
	 */
	public Country secondSelectedCountry = null;
	/**
	 * Handed to DateRangePickerDialog in showDatePicker, so a picked date reaches this fragment
	 * through this one listener.
	 */
	public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerListener(this); 

	
	/**
	 * Builds and configures the whole form, in this order: choose the layout, register the
	 * receiver, bind the views, apply variant rules, attach listeners, start the list requests,
	 * load the profile, then preselect countries.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The instance survives configuration changes, so profile, the selected ids and the
		// receiver field keep their values when the view is rebuilt.
		setRetainInstance(true);
		Logger.logToMainFile(TAG, "Profile View OnCreate");
		context = getActivity();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);		
		
		// Layout checks run in a fixed order and the first true one wins. profile_to is used when
		// no layout variant matches.
		if(VariantChecks.usesProfileLayout1())
		{
			contentView = inflater.inflate(R.layout.profile_to1, null);
		}
		else if(VariantChecks.usesProfileLayout2())
		{
			contentView = inflater.inflate(R.layout.profile_to2, null);
		}
		else if(VariantChecks.usesProfileLayout3())
		{
			contentView = inflater.inflate(R.layout.profile_to3, null);
		}
		else if(VariantChecks.usesProfileLayout4())
		{
			contentView = inflater.inflate(R.layout.profile_to4, null);
		}
		else if(VariantChecks.usesProfileLayout5())
		{
			contentView = inflater.inflate(R.layout.profile_to5, null);
		}
		else
		{
			contentView = inflater.inflate(R.layout.profile_to, null);
		}
		
		// Registers the receiver only when none is held yet. onDestroy clears the field, so the
		// next fragment lifetime registers a fresh receiver.
		if(profileReceiver == null)
		{
			profileReceiver = new ProfileReceiver();			
			
			// Only these actions reach ProfileReceiver. A new server reply handled in onReceive
			// also needs its action added here.
			IntentFilter inf = StringUtils.createFilter("filter.getprofile", "filter.updateprofile", "filter.deleteprofilepic"
														, "filter.updateprofileimage"
														, "filter.getvehicletype");
			StringUtils.addFilterActions(inf, "filter.getbranddata"
											, "filter.getstoredata"
											, "filter.updateprofilefromhome"
											, "filter.setstorespinner");
			StringUtils.addFilterActions(inf, "filter.setbrandspinner"
											, "filter.changelanguage"
											, "filter.getstoreregister"
											, "filter.getdepartmentlist");
			
			AppUtils.registerReceiver(context, profileReceiver, inf);
		}
		
		ItemAnalytics.logViewItem("Profile View");
		
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = context.getSharedPreferences(PREFERENCES, 0);

		imageLoader = new ImageLoader(context);
		
		// Each row layout reuses the child ids title, value, value1 and icon, so every field is
		// found inside its own row rather than in the whole view.
		firstNameRow = contentView.findViewById(R.id.firstname);
		partnerIdRow = contentView.findViewById(R.id.partnerID);
		validUntilRow = contentView.findViewById(R.id.valid_until);
		maxDevicesRow = contentView.findViewById(R.id.max_devices);
		
		lnameRow = contentView.findViewById(R.id.lastname);
		middlenameRow = contentView.findViewById(R.id.middlename);
		emailRow = contentView.findViewById(R.id.email);
		genderRow = contentView.findViewById(R.id.genderview);
		genderGroupRow = contentView.findViewById(R.id.gender_row);
		dobRow = contentView.findViewById(R.id.dob);
		mobRow = contentView.findViewById(R.id.mobile);
		zipRow = contentView.findViewById(R.id.zip);
		cityRow = contentView.findViewById(R.id.city);
		countryRow = contentView.findViewById(R.id.country);
		hobbiesRow = contentView.findViewById(R.id.hobbies_view);
		driverMobRow = contentView.findViewById(R.id.driver_mobile);
		companyRow = contentView.findViewById(R.id.company);
		
		// These variants put the image block at the bottom of the form; all other variants use the
		// top one. It is made visible here, and several variant branches below hide it again.
		if(VariantChecks.isHobbiesHidden() || VariantChecks.embedsLanguageSettings()|| VariantChecks.usesProfileLayout3() || VariantChecks.showsVehiclePictureBottom()|| VariantChecks.usesProfileLayout5())
		{
			imageLayout = contentView.findViewById(R.id.image_layout_bottom);
		}
		else
		{
			imageLayout = contentView.findViewById(R.id.image_layout_top);
		}
		imageLayout.setVisibility(View.VISIBLE);
			
		hobbiesSpinnerRow = contentView.findViewById(R.id.hobbies_spinner);
		vehicleRow = contentView.findViewById(R.id.vehicle_view);
		storeListRow = contentView.findViewById(R.id.store_list_view);
		departmentListRow = contentView.findViewById(R.id.department_list_view);
		licensePlateRow = contentView.findViewById(R.id.license_plate);
		storeRow = contentView.findViewById(R.id.store_view);
		brandRow = contentView.findViewById(R.id.brand_view);
	
		// Both the store row and the brand row have a data_layout panel. restoreSpinnerSelection
		// later fills its value, value1 and thumbnail children.
		storeList1 = (RelativeLayout) storeRow.findViewById(R.id.data_layout);
		brandList1 = (RelativeLayout) brandRow.findViewById(R.id.data_layout);
		
		fnameEdit = (EditText)firstNameRow.findViewById(R.id.value);
		patronymEdit = (EditText)middlenameRow.findViewById(R.id.value);
		
		partnerIdEdit = (EditText)partnerIdRow.findViewById(R.id.value);
		validUntilEdit = (EditText)validUntilRow.findViewById(R.id.value);
		maxDevicesEdit = (EditText)maxDevicesRow.findViewById(R.id.value);
		
		lnameEdit = (EditText)lnameRow.findViewById(R.id.value);
		mailEdit = (EditText)emailRow.findViewById(R.id.value);
		genderEdit = (EditText)genderRow.findViewById(R.id.value);
		dobEdit = (EditText)dobRow.findViewById(R.id.value);
		mobEdit = (EditText)mobRow.findViewById(R.id.value);
		// The mobile row holds two fields: the dial code in value1 and the number in value.
		codeEdit = (EditText)mobRow.findViewById(R.id.value1);
		zipEdit = (EditText)zipRow.findViewById(R.id.value);
		cityEdit = (EditText)cityRow.findViewById(R.id.value);
		countryEdit = (EditText)countryRow.findViewById(R.id.value);
		hobbiesEdit = (EditText)hobbiesRow.findViewById(R.id.value);		
		vehiclePlate = (EditText)licensePlateRow.findViewById(R.id.value);		
		drMobileEdit = (EditText)driverMobRow.findViewById(R.id.value);		
		drCodeEdit = (EditText)driverMobRow.findViewById(R.id.value1);		
		companyNameEdit = (EditText)companyRow.findViewById(R.id.value);	
		submitButton = (Button)contentView.findViewById(R.id.buttonupdate);
		RadioGroup genderRadioGroup = (RadioGroup)contentView.findViewById(R.id.gender_group);
		men_radio = (RadioButton)contentView.findViewById(R.id.male_radio);
		women_radio = (RadioButton)contentView.findViewById(R.id.female_radio);
		undefined_radio = (RadioButton)contentView.findViewById(R.id.undefined_radio);

		// Only one of the two image views is used. onClick accepts either id, because which one is
		// used depends on the variant.
		if(VariantChecks.hasImageAtBottom())
		{
			profileImage = (AspectImageView)contentView.findViewById(R.id.image_edit_bottom);
		}
		else
		{
		profileImage = (AspectImageView)contentView.findViewById(R.id.image_edit_top);
		}
		// All four spinners share the child id spinner_id, so each is looked up inside its own
		// row.
		hobbiesSpinner = (Spinner)hobbiesSpinnerRow.findViewById(R.id.spinner_id);
		vehicleSpinner = (Spinner)vehicleRow.findViewById(R.id.spinner_id);
		storeTypeSpinner = (Spinner)storeListRow.findViewById(R.id.spinner_id);
		departmentSpinner = (Spinner)departmentListRow.findViewById(R.id.spinner_id);
		
		scrollView = (ScrollView)contentView.findViewById(R.id.profile_view_scroll);		
		
		// The language settings fragment is embedded only when the host is ProfileViewActivity.
		// The cast below requires the context to be a FragmentActivity.
		if(VariantChecks.embedsLanguageSettings() && (getActivity()instanceof ProfileViewActivity))
		{
			contentView.findViewById(R.id.content_frag_language).setVisibility(View.VISIBLE);
			
			androidx.fragment.app.FragmentTransaction ft = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().beginTransaction();
			androidx.fragment.app.Fragment fragment = new LanguageSettingsFragment();	       
			Bundle args = new Bundle();
			fragment.setArguments(args);
			ft.replace(R.id.content_frag_language, fragment);
			ft.commit();
		}
		
		// The section headers and containers are looked up only in layout 1. Elsewhere they stay
		// null, so header listeners and updateLayoutVisibility must run only for that layout.
		if(VariantChecks.usesProfileLayout1())
		{			
			header0TextView = (TextView)contentView.findViewById(R.id.profile_header0);
			header1TextView = (TextView)contentView.findViewById(R.id.profile_header1);
			header2TextView = (TextView)contentView.findViewById(R.id.profile_header2);
			header3TextView = (TextView)contentView.findViewById(R.id.profile_header3);
			header4TextView = (TextView)contentView.findViewById(R.id.profile_header4);
			header5TextView = (TextView)contentView.findViewById(R.id.profile_header5);
			
			layout1Content = (LinearLayout)contentView.findViewById(R.id.layout1_content);
			layout2Content = (LinearLayout)contentView.findViewById(R.id.layout2_content);
			layout3Content = (LinearLayout)contentView.findViewById(R.id.layout3_content);
			layout4Content = (LinearLayout)contentView.findViewById(R.id.layout4_content);
			layout5Content = (LinearLayout)contentView.findViewById(R.id.layout5_content);
		}
		
		// Name and city fields capitalise the start of each sentence on the keyboard.
		fnameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		patronymEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		lnameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		cityEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		
		mobEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		drMobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		mailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		
		// Labels are set before the variant chain, because some branches below overwrite row
		// titles, for example the vehicle-type title for TB mobility.
		setFieldLabels();
		
		// Each typeface is applied only when FontLoader has loaded it and the view exists in the
		// inflated layout.
		if(VariantChecks.matchesGroupPa())
		{
			if (men_radio != null && FontLoader.regularTypeface != null)
			{
				men_radio.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
			if (women_radio != null && FontLoader.regularTypeface != null)
			{
				women_radio.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
			if (undefined_radio != null && FontLoader.regularTypeface != null)
			{
				undefined_radio.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
			
			if(submitButton!= null && FontLoader.boldTypeface != null)
			{
				submitButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
			}

			TextView labelTextView = (TextView)contentView.findViewById(R.id.gender_label);
			if(labelTextView != null && FontLoader.regularTypeface != null)
			{
				labelTextView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
			
			TextView imageLabel1 = (TextView)contentView.findViewById(R.id.image_label_top);
			if(imageLabel1 != null && FontLoader.regularTypeface != null)
			{
				imageLabel1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
			
			TextView imageLabel2 = (TextView)contentView.findViewById(R.id.image_label_bottom);
			if(imageLabel2 != null && FontLoader.regularTypeface != null)
			{
				imageLabel2.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
						
			if(VariantChecks.usesProfileLayout1())
			{
				if(header0TextView != null && FontLoader.boldTypeface != null)
				{
					header0TextView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}		
				
				if(header1TextView != null && FontLoader.boldTypeface != null)
				{
					header1TextView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}		
				
				if(header2TextView != null&& FontLoader.boldTypeface != null)
				{
					header2TextView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}		
				
				if(header3TextView != null && FontLoader.boldTypeface != null)
				{
					header3TextView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}		
				
				if(header4TextView != null && FontLoader.boldTypeface != null)
				{
					header4TextView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}		
				
				if(header5TextView != null && FontLoader.boldTypeface != null)
				{
					header5TextView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}		
			}
		}
		
		// The mobile number and its dial code are read-only in every variant. Some branches below
		// disable them again or restyle them.
		codeEdit.setEnabled(false);
		codeEdit.setClickable(false);
		codeEdit.setFocusable(false);
		mobEdit.setEnabled(false);
		mobEdit.setClickable(false);
		mobEdit.setFocusable(false);
		
		// The grey background is skipped for layout 2 and for the partner-info variant; those
		// style these fields themselves below.
		if(!VariantChecks.usesProfileLayout2()&& !VariantChecks.showsPartnerInfo())
		{
			codeEdit.setBackgroundColor(Color.LTGRAY);
			mobEdit.setBackgroundColor(Color.LTGRAY);
		}
		
		codeEdit.setVisibility(View.VISIBLE);
		
		// In layout 4 the company name and licence plate are shown but read-only, with the same
		// grey marking as the mobile fields.
		if(VariantChecks.usesProfileLayout4())
		{
			companyNameEdit.setEnabled(false);
			companyNameEdit.setClickable(false);
			companyNameEdit.setFocusable(false);
			companyNameEdit.setVisibility(View.VISIBLE);
			companyNameEdit.setBackgroundColor(Color.LTGRAY);
			
			vehiclePlate.setEnabled(false);
			vehiclePlate.setClickable(false);
			vehiclePlate.setFocusable(false);
			vehiclePlate.setVisibility(View.VISIBLE);
			vehiclePlate.setBackgroundColor(Color.LTGRAY);
		}
		
		// The dial-code, country and date fields take clicks but not focus, so a tap runs their
		// click listeners (pickers) instead of opening the keyboard.
		drCodeEdit.setEnabled(true);
		drCodeEdit.setClickable(true);
		drCodeEdit.setFocusable(false);
		drCodeEdit.setVisibility(View.VISIBLE);
		
		countryEdit.setClickable(true);
		countryEdit.setFocusable(false);
		countryEdit.setEnabled(true);
		
		dobEdit.setClickable(true);
		dobEdit.setFocusable(false);
		dobEdit.setEnabled(true);
				
		// The hobbies field only shows the summary written by updateContactsSummary. Several
		// variants below make it clickable again so that it opens the interests dialog.
		hobbiesEdit.setClickable(false);
		hobbiesEdit.setFocusable(false);
		hobbiesEdit.setEnabled(false);
		hobbiesEdit.setSingleLine(false);
		((TextView) hobbiesSpinnerRow.findViewById(R.id.title)).setVisibility(View.GONE);
		
		// Only the first matching branch of this chain runs, so a build matching several checks
		// gets the earliest one. The update-button check after the chain applies whichever branch
		// ran.
		if(VariantChecks.isHobbiesHidden())
		{
			hobbiesRow.setVisibility(View.GONE);
			hobbiesSpinnerRow.setVisibility(View.GONE);
		}
		else if(VariantChecks.isTbMobility())
		{
			((TextView)contentView.findViewById(R.id.image_label_top)).setText(R.string.vehicle_picture_cars);
			// TB mobility turns the image into a vehicle picture with a camera placeholder. It
			// hides the vehicle-type row and shows the plate, driver mobile and company rows.
			vehicleRow.setVisibility(View.GONE);
			licensePlateRow.setVisibility(View.VISIBLE);
			profileImage.setImageResource(R.drawable.camera_icon_teo);
			((TextView) vehicleRow.findViewById(R.id.title)).setText(R.string.cartype_driver);
			driverMobRow.setVisibility(View.VISIBLE);
			((TextView) driverMobRow.findViewById(R.id.title)).setText(R.string.drivermobile);
			companyRow.setVisibility(View.VISIBLE);
			((TextView) hobbiesSpinnerRow.findViewById(R.id.title)).setVisibility(View.INVISIBLE);
		}
		else if(VariantChecks.isTbTrucks())
		{
			((TextView)contentView.findViewById(R.id.image_label_top)).setText(R.string.vehicle_picture_truck);
			// TB trucks is like mobility but keeps the vehicle-type row and gives it the
			// truck-type title.
			vehicleRow.setVisibility(View.VISIBLE);
			licensePlateRow.setVisibility(View.VISIBLE);
			profileImage.setImageResource(R.drawable.camera_icon_teo);
			((TextView) vehicleRow.findViewById(R.id.title)).setText(R.string.trucktype_driver);
			driverMobRow.setVisibility(View.VISIBLE);
			((TextView) driverMobRow.findViewById(R.id.title)).setText(R.string.drivermobile);
			companyRow.setVisibility(View.VISIBLE);
			((TextView) hobbiesSpinnerRow.findViewById(R.id.title)).setVisibility(View.INVISIBLE);
		}
		else if(VariantChecks.usesMsisdnLogin())
		{
			// The MSISDN-login variant is view-only: every field is disabled, gender is shown as
			// text instead of radio buttons, and the update button is hidden.
			fnameEdit.setEnabled(false);
			lnameEdit.setEnabled(false);
			mailEdit.setEnabled(false);
			genderEdit.setEnabled(false);
			genderGroupRow.setVisibility(View.GONE);
			genderRow.setVisibility(View.VISIBLE);
			dobEdit.setEnabled(false);
			mobEdit.setEnabled(false);
			codeEdit.setEnabled(false);
			zipEdit.setEnabled(false);
			cityEdit.setEnabled(false);
			countryEdit.setEnabled(false);
			hobbiesEdit.setEnabled(false);
			hobbiesSpinnerRow.setVisibility(View.GONE);
			hobbiesRow.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
			profileImage.setOnClickListener(null);
			vehicleRow.setVisibility(View.GONE);
		}
		else if(VariantChecks.usesProfileLayout1())
		{
			// Layout 1 starts with every collapsible section and the image block hidden. The
			// header listeners attached below expand them.
			submitButton.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);
			layout1Content.setVisibility(View.GONE);
			layout2Content.setVisibility(View.GONE);
			layout3Content.setVisibility(View.GONE);
			layout4Content.setVisibility(View.GONE);
			layout5Content.setVisibility(View.GONE);
			((TextView)contentView.findViewById(R.id.image_label_top)).setVisibility(View.GONE);
			((LinearLayout)contentView.findViewById(R.id.donelayout)).setVisibility(View.GONE);
			((ImageView)hobbiesRow.findViewById(R.id.icon)).setVisibility(View.GONE);
			((TextView)contentView.findViewById(R.id.gender_label)).setVisibility(View.GONE);
			fnameEdit.setEnabled(false);
			lnameEdit.setEnabled(false);
			mailEdit.setEnabled(false);
			genderEdit.setEnabled(false);
			genderGroupRow.setVisibility(View.GONE);
			genderRow.setVisibility(View.VISIBLE);
			dobEdit.setEnabled(false);
			mobEdit.setEnabled(false);
			codeEdit.setEnabled(false);
			zipEdit.setEnabled(false);
			cityEdit.setEnabled(false);
			countryEdit.setEnabled(false);
			hobbiesEdit.setEnabled(false);
			hobbiesSpinnerRow.setVisibility(View.GONE);
			hobbiesRow.setVisibility(View.VISIBLE);
			profileImage.setOnClickListener(null);
			// The compact profile also hides gender, birth date, zip, city and hobbies, together
			// with the header blocks for sections 2 to 5.
			if(VariantChecks.isCompactProfile())
			{
				genderRow.setVisibility(View.GONE);
				dobRow.setVisibility(View.GONE);
				zipRow.setVisibility(View.GONE);
				cityRow.setVisibility(View.GONE);
				hobbiesRow.setVisibility(View.GONE);
				((LinearLayout)contentView.findViewById(R.id.profile_header2_layout)).setVisibility(View.GONE);
				((LinearLayout)contentView.findViewById(R.id.profile_header3_layout)).setVisibility(View.GONE);
				((LinearLayout)contentView.findViewById(R.id.profile_header4_layout)).setVisibility(View.GONE);
				((LinearLayout)contentView.findViewById(R.id.profile_header5_layout)).setVisibility(View.GONE);
			}
		}
		else if(VariantChecks.usesProfileLayout4())
		{
			((LinearLayout)contentView.findViewById(R.id.donelayout)).setVisibility(View.GONE);
			// Layout 4 hides the image block, address and hobbies, shows the gender radio group,
			// and uses tappable store and brand panels instead of spinners.
			imageLayout.setVisibility(View.GONE);
			genderRow.setVisibility(View.GONE);
			genderGroupRow.setVisibility(View.VISIBLE);
			zipRow.setVisibility(View.GONE);
			cityRow.setVisibility(View.GONE);
			countryRow.setVisibility(View.GONE);
			hobbiesRow.setVisibility(View.GONE);
			hobbiesSpinnerRow.setVisibility(View.GONE);
			profileImage.setOnClickListener(null);
			profileImage.setImageResource(R.drawable.camera_icon_teo);
			storeList1.setOnClickListener(new ModeSwitchClickListener(this));
			brandList1.setOnClickListener(new PanelOpenClickListener(this));
			((TextView)storeList1.findViewById(R.id.value)).setText(R.string.select_store);
			((TextView)brandList1.findViewById(R.id.value)).setText(R.string.select_brand);
			// Each limit comes from an integer resource, so the maximum lengths of initials,
			// insertion, last name and email can change without code changes.
			InputFilter[] initialsFilters = {new InputFilter.LengthFilter(getResources().getInteger(R.integer.initials_max_len))};
			fnameEdit.setFilters(initialsFilters);
			fnameEdit.setOnFocusChangeListener(new UppercaseFocusListener(this));
			InputFilter[] insertionFilters = {new InputFilter.LengthFilter(getResources().getInteger(R.integer.insertion_max_len))};
			patronymEdit.setFilters(insertionFilters);
			patronymEdit.setOnFocusChangeListener(new LowercaseFocusListener(this));
			InputFilter[] lastNameFilters = {new InputFilter.LengthFilter(getResources().getInteger(R.integer.lastname_max_len))};
			lnameEdit.setFilters(lastNameFilters);
			lnameEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			InputFilter[] emailFilters = {new InputFilter.LengthFilter(getResources().getInteger(R.integer.email_max_len))};
			mailEdit.setFilters(emailFilters);
			mailEdit.setOnFocusChangeListener(new LowercaseFocusListener2(this));
		}
		else if(VariantChecks.usesProfileLayout2())
		{
			// Layout 2 hides the image and address rows and shows everything read-only, except
			// hobbies, which opens the interests dialog.
			imageLayout.setVisibility(View.GONE);
			zipRow.setVisibility(View.GONE);
			cityRow.setVisibility(View.GONE);
			countryRow.setVisibility(View.GONE);
			codeEdit.setTextColor(Color.LTGRAY);
			mobEdit.setTextColor(Color.LTGRAY);
			hobbiesEdit.setSingleLine(false);
			((LinearLayout.LayoutParams)hobbiesEdit.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
			hobbiesEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_pink_down, 0);
			hobbiesEdit.setClickable(true);
			hobbiesEdit.setFocusable(false);
			hobbiesEdit.setEnabled(true);
			hobbiesEdit.setOnClickListener(new DialogShowClickListener(this));
			hobbiesSpinnerRow.setVisibility(View.GONE);
			hobbiesRow.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			fnameEdit.setEnabled(false);
			lnameEdit.setEnabled(false);
			mailEdit.setEnabled(false);
			genderEdit.setEnabled(false);
			genderGroupRow.setVisibility(View.GONE);
			genderRow.setVisibility(View.VISIBLE);
			dobEdit.setEnabled(false);
			mobEdit.setEnabled(false);
			codeEdit.setEnabled(false);
			zipEdit.setEnabled(false);
			cityEdit.setEnabled(false);
			countryEdit.setEnabled(false);
		}
		else if(VariantChecks.showsPartnerInfo())
		{
			// The partner-info variant shows partner id, valid-until and max-devices rows in
			// outlined, disabled fields. Of the text fields, hobbies is the only one left
			// clickable.
			partnerIdRow.setVisibility(View.VISIBLE);
			validUntilRow.setVisibility(View.VISIBLE);
			maxDevicesRow.setVisibility(View.VISIBLE);
			fnameEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			partnerIdEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			validUntilEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			maxDevicesEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			lnameEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			mailEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			genderEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			mobEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			codeEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			genderGroupRow.setVisibility(View.GONE);
			genderRow.setVisibility(View.GONE);
			dobRow.setVisibility(View.GONE);
			zipRow.setVisibility(View.GONE);
			cityRow.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);
			hobbiesRow.setVisibility(View.GONE);
			fnameEdit.setEnabled(false);
			partnerIdEdit.setEnabled(false);
			validUntilEdit.setEnabled(false);
			maxDevicesEdit.setEnabled(false);
			lnameEdit.setEnabled(false);
			mailEdit.setEnabled(false);
			mobEdit.setEnabled(false);
			codeEdit.setEnabled(false);
			zipEdit.setEnabled(false);
			cityEdit.setEnabled(false);
			countryEdit.setEnabled(false);
			dobEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			zipEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			cityEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			countryEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			hobbiesEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			hobbiesEdit.setSingleLine(false);
			((LinearLayout.LayoutParams)hobbiesEdit.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
			hobbiesEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
			hobbiesEdit.setClickable(true);
			hobbiesEdit.setFocusable(false);
			hobbiesEdit.setEnabled(true);
			hobbiesEdit.setOnClickListener(new DialogShowClickListener2(this));
			hobbiesSpinnerRow.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		}
		else if(VariantChecks.usesOutlinedFields())
		{
			// The outlined-field variant keeps the fields editable, uses the gender radio group,
			// and opens the interests dialog from the hobbies field.
			fnameEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			lnameEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			mailEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			genderEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			genderGroupRow.setVisibility(View.VISIBLE);
			genderRow.setVisibility(View.GONE);
			dobEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			zipEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			cityEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			countryEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			hobbiesEdit.setBackgroundResource(R.drawable.rectangle_stroke1);
			hobbiesEdit.setSingleLine(false);
			((LinearLayout.LayoutParams)hobbiesEdit.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
			hobbiesEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
			hobbiesEdit.setClickable(true);
			hobbiesEdit.setFocusable(false);
			hobbiesEdit.setEnabled(true);
			hobbiesEdit.setOnClickListener(new DialogShowClickListener3(this));
			hobbiesSpinnerRow.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			hobbiesRow.setVisibility(View.GONE);
		}
		else if(VariantChecks.embedsLanguageSettings())
		{
			// With embedded language settings the form shows only names, email, mobile and date of
			// birth, with no update button.
			genderGroupRow.setVisibility(View.GONE);
			genderRow.setVisibility(View.GONE);
			hobbiesSpinnerRow.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			hobbiesRow.setVisibility(View.GONE);
			zipRow.setVisibility(View.GONE);
			cityRow.setVisibility(View.GONE);
			countryRow.setVisibility(View.GONE);
		}
		else if(VariantChecks.usesProfileLayout3())
		{
			// Layout 3 adds the store-type and department spinners and labels the bottom image as
			// the vehicle picture.
			genderGroupRow.setVisibility(View.GONE);
			genderRow.setVisibility(View.GONE);
			hobbiesSpinnerRow.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			hobbiesRow.setVisibility(View.GONE);
			zipRow.setVisibility(View.GONE);
			cityRow.setVisibility(View.GONE);
			countryRow.setVisibility(View.GONE);
			((TextView)contentView.findViewById(R.id.image_label_bottom)).setText(R.string.vehicle_picture_truck);
			storeListRow.setVisibility(View.VISIBLE);
			departmentListRow.setVisibility(View.VISIBLE);
			((TextView)storeListRow.findViewById(R.id.title)).setText(R.string.storelist_profile_text);
			((TextView)departmentListRow.findViewById(R.id.title)).setText(R.string.department_profile_text);
		}
		else if(VariantChecks.showsVehiclePictureBottom())
		{
			genderGroupRow.setVisibility(View.GONE);
			genderRow.setVisibility(View.GONE);
			hobbiesSpinnerRow.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			hobbiesRow.setVisibility(View.GONE);
			zipRow.setVisibility(View.GONE);
			cityRow.setVisibility(View.GONE);
			countryRow.setVisibility(View.GONE);
			((TextView)contentView.findViewById(R.id.image_label_bottom)).setText(R.string.vehicle_picture_truck);
		}
		
		// Runs after the chain, so this variant hides the button whatever branch ran above.
		if(VariantChecks.hidesUpdateButton()){
			submitButton.setVisibility(View.GONE);
		}
		if(VariantChecks.usesProfileLayout1())
		{
			// Each section header gets its own listener. updateLayoutVisibility is the method that
			// applies the show flags to the sections.
			header0TextView.setOnClickListener(new ToggleImageLayoutClickListener(this));
			header1TextView.setOnClickListener(new ToggleLayout1ClickListener(this));
			header2TextView.setOnClickListener(new ToggleLayout2ClickListener(this));
			header3TextView.setOnClickListener(new ToggleClickListener(this));
			header4TextView.setOnClickListener(new FilterToggleListener(this));
			header5TextView.setOnClickListener(new ToggleOptionClickListener(this));
		}
		// These focus listeners are attached in every variant, after the variant branches have
		// run.
		fnameEdit.setOnFocusChangeListener(new FormFocusListener(this));
		lnameEdit.setOnFocusChangeListener(new FormatOnFocusListener(this));
		cityEdit.setOnFocusChangeListener(new SecondaryFormatFocusListener(this));
		
		// These taps open pickers: country list, driver dial code and date of birth.
		countryEdit.setOnClickListener(new ActionClickListener(this));
		drCodeEdit.setOnClickListener(new OwnerRefreshClickListener(this));
		dobEdit.setOnClickListener(new OwnerUpdateClickListener(this));
		// These are set after the variant chain, so they replace the null listeners set in some
		// branches. onClick still returns early for the MSISDN variant, and layout 1 clears the
		// image listener again below.
		profileImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	
		// The hobbies spinner holds a single entry, the "hobbies" or "interests" title. It is not
		// clickable; its touch listener handles taps instead.
		ArrayAdapter<String> hobbiesSpinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new String [] {getString(VariantChecks.usesInterestsWording()? R.string.interests: R.string.hobbies)});
		hobbiesSpinner.setAdapter(hobbiesSpinnerAdapter);
		hobbiesSpinner.setClickable(false);
		hobbiesSpinner.setOnTouchListener(new OutsideTouchDismissListener(this));
		
		if(VariantChecks.usesProfileLayout1())
		{
			// Simulates a tap on the first section header so that its listener runs once when the
			// form opens.
			profileImage.setOnClickListener(null);
			header1TextView.performClick();
		}
			
		// Type 4 is the vehicle-type list. The spinner is filled now if the data is already
		// loaded; otherwise the filter.getvehicletype broadcast refills it later.
		loadVehicleTypes(4);
		
		if(VariantChecks.hasBrandSelection())
		{
			ApiClient.loadInitialData(context);
		}
		
		if(VariantChecks.hasStoreSelection())
		{
			AppUtils.isUnsupported();
			ApiClient.loadLibrary(context);
		}

		// store list for the registered user
		if(VariantChecks.hasStoreRegisterList())
		{
			// The request parameters are a chain of PathNode values ending in null. The reply
			// comes back as a filter.getstoreregister broadcast, which fills the store-type
			// spinner.
			String uniqueId = CommonFunctions.getPrefString(context, "prefuniqueauthid");
			ApiClient.sendRequest(context, new PathNode("id.getstoreprofile", new PathNode(uniqueId, new PathNode("uniqueRegisteredId", null))),
					"/GetStoreListOnRegistration", "filter.getstoreregister", null, null);
		}

		// department list for the registered user
		if(VariantChecks.hasDepartmentList())
		{
			String uniqueId = CommonFunctions.getPrefString(context, "prefuniqueauthid");
			// Same request shape as the store list. The reply comes back as
			// filter.getdepartmentlist and fills the department spinner.
			ApiClient.sendRequest(context, new PathNode("id.getdepartmentlist", new PathNode(uniqueId, new PathNode("uniqueRegisteredId", null))),
					"/FetchDepartmentsByLangId", "filter.getdepartmentlist", null, null);
		}

		// The fetch is skipped while isprofiletobeupdatedonserver is set; saveProfile sets that
		// flag before syncing. A successful fetch reply reloads the form through loadProfile.
		if (!CommonFunctions.getBooleanPrefOrFalse(context, "isprofiletobeupdatedonserver") )
		{
			ApiClient.fetchProfile(context);
		}
		// The profile is loaded first so that preselectCountry can match a country name already
		// shown in countryEdit.
		loadProfile();
		if(ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null)
		{
			preselectCountry((String)null, countryFieldType);
			preselectCountry((String)null, countryCodeFieldType);
		}else
		{
			// Without a country library, only empty fields fall back to the stored country name.
			if(StringUtils.textLength(countryEdit) <= 0)
			{
				fallbackCountry(false, countryFieldType);
			}
			if(StringUtils.textLength(drCodeEdit) <= 0)
			{
				fallbackCountry(false, countryCodeFieldType);
			}
		}
		return contentView;
	}
	
	/**
	 * Copies the stored profile into every field. A missing profile becomes an empty one, so the
	 * form can still be edited and saved.
	 */
	public void loadProfile()
	{
		profile = DataStore.getFullProfile(context, true);
		
		if(profile == null)
		{
			profile = new ProfileData();
			profile.dob = "";
		}
		
		if(profile != null)
		{
			try
			{	
				// A single try covers all the steps. An exception in any step is logged and leaves
				// the rest of the form unfilled.
				fnameEdit.setText(profile.getFirstName());
				if(VariantChecks.showsPartnerInfo())
				{
					// The partner rows reuse profile fields: the partner id comes from
					// prefuniqueauthid, and valid-until and max-devices show the driver first and
					// last names.
					partnerIdEdit.setText(CommonFunctions.getPrefString(context, "prefuniqueauthid"));
					
					validUntilEdit.setText(profile.getDriverFirstName());
					maxDevicesEdit.setText(profile.getDriverLastName());
				}
				lnameEdit.setText(profile.getLastName());
				
				if(VariantChecks.isTbMobility() || VariantChecks.isTbTrucks())
				{
					// TB variants show the driver's names in place of the account holder's.
					fnameEdit.setText(profile.getDriverFirstName());
					lnameEdit.setText(profile.getDriverLastName());
				}
				
				if(VariantChecks.usesProfileLayout4())
				{
					patronymEdit.setText(profile.getDriverFirstName());
				}
				
				if(VariantChecks.usesMsisdnLogin() && !(profile.email != null && profile.email.length() > 0) )
				{
					// The stored email is copied into the profile itself, so the next save keeps
					// it even though the field is disabled in this variant.
					String emailFromSP = prefs.getString("prefemail", "");					
					profile.email = emailFromSP;
				}
				
				if(!VariantChecks.isTbMobility() && !VariantChecks.isTbTrucks())
				{
					mailEdit.setText(profile.email);
				}
				else
				{
					mailEdit.setText(profile.driverEmail);
				}
				
				if(profile.getDob() != null && profile.getDob().trim().length() > 0)
				{
					if(VariantChecks.usesProfileLayout2())
					{
						dobEdit.setText(profile.getDob().trim());
					}
					else
					{
						// For example, "5/3/1990" gives day 5, month 3 and year 1990, shown as
						// "5/Mar/1990 ". parseDate replaces a date it cannot parse with today.
						parseDate(profile.getDob().trim());
						dobEdit.setText("" + day + "/" + monthNames[month] + "/" 
													+ year + " " );
					}
				}
				else
				{
					dobEdit.setText("");
				}
				
				if(!(profile.countryCode != null && profile.countryCode.length() > 0))
				{
					// When the profile has no country code or mobile number, the ones stored at
					// login are used. Both must be non-empty before either field is filled.
					String countryCode = prefs.getString("prefcountrycode", "");
					profile.countryCode = countryCode;
				}
				
				if(!(profile.mobileNumber != null && profile.mobileNumber.length() > 0))
				{
					String profileMno = prefs.getString("prefmsisdn", "");
					profile.mobileNumber = profileMno;
				}
				
				if(profile.countryCode != null && profile.countryCode.trim().length() > 0 && profile.mobileNumber != null && profile.mobileNumber.trim().length() > 0)
				{
					mobEdit.setText(profile.mobileNumber);
					codeEdit.setText("+" + profile.countryCode);
				}
				
				if(!(profile.driverCountryIso != null && profile.driverCountryIso.length() > 0))
				{
					// The stored dial code is looked up by label in the country library to get an
					// ISO code. If the library is missing or has no match, the exception is logged
					// and the ISO code stays empty.
					String countryCode = prefs.getString("prefcountrycode", "");
					try{
						profile.driverCountryIso = ApiClient.countryLibrary.findSectionByLabel(countryCode).getIsoCode();
					}catch(Exception e){
						Logger.logToMainFile(TAG, e.getMessage());
					}
				}				
				
				if(!(profile.driverMobile != null && profile.driverMobile.length() > 0))
				{
					String profileDrMobile = prefs.getString("prefmsisdn", "");
					profile.driverMobile = profileDrMobile;
				}
				
				if(profile.driverCountryIso != null && profile.driverCountryIso.trim().length() > 0 && profile.driverMobile != null && profile.driverMobile.trim().length() > 0)
				{
					drMobileEdit.setText(profile.driverMobile);
					try{
						// The dial code is found by looking up the ISO code with
						// findSectionByName, and is shown with a leading "+".
						drCodeEdit.setText("+" + ApiClient.countryLibrary.findSectionByName(profile.driverCountryIso).getDialCode());
					}catch(Exception e){
						Logger.logToMainFile(TAG, e.getMessage());
					}
				}
				
				zipEdit.setText(profile.getZip());
				cityEdit.setText(profile.getAddress());
				
				companyNameEdit.setText(profile.getCompany());
				
				if(VariantChecks.usesProfileLayout4() || VariantChecks.usesProfileLayout5())
				{
					// Layouts 4 and 5 show the organization field in place of company.
					companyNameEdit.setText(profile.organization);
				}
				
				// The country field is only written when the profile has a country, so any
				// existing text stays for preselectCountry to match.
				if(profile.country != null && profile.country.trim().length() > 0)
				{
					countryEdit.setText(profile.country);
				}
				
				// Gender is coded as 1 for male and 0 for female; any other value shows as
				// undefined. saveProfile writes -1 for undefined.
				if(profile.gender == 1)
				{
					men_radio.setChecked(true);
					genderEdit.setText(R.string.profile_gender_male_text);
				}
				else if(profile.gender == 0)
				{
					women_radio.setChecked(true);
					genderEdit.setText(R.string.profile_gender_female_text);
				}
				else
				{
					undefined_radio.setChecked(true);
					genderEdit.setText(R.string.profile_gender_na_text);
				}

				loadProfileImage();
				updateContactsSummary();
				
				if(VariantChecks.isTbMobility() || VariantChecks.isTbTrucks() || VariantChecks.usesProfileLayout4())
				{
					vehiclePlate.setText(profile.getLicensePlate());
				}
					
				if(VariantChecks.isTbAny())
				{
					// silent is false here, so the profile's own ids are shown without
					// preselecting server defaults.
					restoreSpinnerSelection(4, false);
				}
				if(VariantChecks.hasStoreSelection())
				{
					restoreSpinnerSelection(1, false);
				}
				
				if(VariantChecks.hasBrandSelection())
				{
					restoreSpinnerSelection(2, false);
				}
				
				if(VariantChecks.hasStoreRegisterList())
				{
					restoreStoreTypeSelection();
				}

				if(VariantChecks.hasDepartmentList())
				{
					restoreDepartmentSelection();
				}
			}
			catch(Exception e)
			{
				Logger.logToMainFile(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Selects the profile's department in the spinner at list index plus one, past the prompt.
	 * Without a department, spinner or filled adapter, it shows the prompt and resets departmentId
	 * to -1.
	 */
	public void restoreDepartmentSelection()
	{
		try
		{
			if(profile != null && profile.getDepartmentId() > 0 && departmentSpinner != null && departmentAdapter != null && departmentAdapter.getCount() > 0)
			{
				int pos = departmentList.indexOf(new Record(profile.getDepartmentId(), ""));
				departmentId = profile.getDepartmentId();			
				departmentSpinner.setSelection(pos + 1, true);
			}
			else
			{ 
				// If the spinner is missing this throws, and the catch below logs the exception.
				departmentSpinner.setSelection(0, false);
				departmentId = -1;
			}			
		}
		catch(Exception e)
		{
			Logger.logToMainFile(TAG, e.getMessage());
		}
	}

	/**
	 * Only selected hobbies contribute, with "-" between ids and ", " between names. The id string
	 * is written to profile.interests, so the next save carries what the field shows.
	 */
	public void updateContactsSummary()
	{
		String idsTrail = "";
		String hobbyNamesTrail = "";
		// profile.hobbies must be non-null. When called from loadProfile, a failure here is caught
		// by that method's try.
		for(Hobby hob:profile.hobbies)
		{
			if(hob.selected)
			{
				idsTrail = StringUtils.appendSeparated(StringUtils.newBuilder(idsTrail), hob.id, "-");
				hobbyNamesTrail = StringUtils.appendSeparated(StringUtils.newBuilder(hobbyNamesTrail), hob.name, ", ");
			}
		}
		// Each trail is cut at its last separator. The names trail is cut at ',' alone, which also
		// matches the ", " separator.
		String ids = NumberUtil.substringBeforeLast(idsTrail,"-");
		String interests = NumberUtil.substringBeforeLast(hobbyNamesTrail,",");
		profile.interests = ids;
		hobbiesEdit.setText(interests);
	}

	/**
	 * Calendar.MONTH is zero-based, so it is incremented to the 1-to-12 convention used everywhere
	 * else. For example, March is read as 2 and stored as 3.
	 */
	public void setCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		year = calendar.get(Calendar.YEAR);
		month++;
	}
	
	public void showInterestsDialog()
	{
		// Any earlier interests dialog is dismissed first, so only one is ever open.
		interestsDialog = DialogUtils.dismissDialog(interestsDialog);
		interestsDialog = DialogUtils.createTeoListDialog(context);
		
		interestsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		((Button)interestsDialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
		((Button)interestsDialog.findViewById(R.id.btn_yes)).setVisibility(View.VISIBLE);
		((Button)interestsDialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);

		if(VariantChecks.usesInterestsWording())
		{
			((TextView)(interestsDialog.findViewById(R.id.alert_title))).setText(R.string.choose_interest);
		}
		else
		{
			((TextView)(interestsDialog.findViewById(R.id.alert_title))).setText(R.string.choose_hobby);
		}
		((Button)(interestsDialog.findViewById(R.id.btn_yes))).setText(R.string.buttonOK);
		((Button)(interestsDialog.findViewById(R.id.btn_yes))).setOnClickListener(new FocusClickListener(this));
		((Button)(interestsDialog.findViewById(R.id.btn_cancel))).setOnClickListener(new InterestsDialogDismissListener(this));
		// The key listener handles the back key for this dialog.
		interestsDialog.setOnKeyListener(new InterestsDialogBackKeyListener(this));
		
		((ListView)(interestsDialog.findViewById(R.id.selected_contact))).setAdapter(new ContactsAdapter());
		// The list edits profile.hobbies in place through each row's checkbox listener.
		interestsDialog.show();
	}
	
	
	/**
	 * One row per hobby in profile.hobbies, showing its name and a checkbox for its selected flag.
	 */
	class ContactsAdapter extends BaseAdapter {
		public final ProfileFragment2 profileFragment = ProfileFragment2.this;

		public ContactsAdapter() {
		}

		@Override
		public int getCount() {
			return profile.hobbies.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are read straight from profile.hobbies by position, so no item object is
			// needed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = null;
			if (convertView == null) {
				// Typeface and checkbox drawable are applied only when a row is inflated; a
				// recycled row already has them.
				row = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contacts_dialog, null);
				if(VariantChecks.matchesGroupPa())
				{
					TextView mobNo = (TextView)row.findViewById(R.id.mobile_no);
					
					if(mobNo != null && FontLoader.regularTypeface != null)
					{
						mobNo.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
					}
				}
				
				if(VariantChecks.usesProfileLayout2())
				{
					CheckBox checkbox= (CheckBox)row.findViewById(R.id.check_box);
					checkbox.setButtonDrawable(R.drawable.checkbox_selector);
				}
				
			} else {
				row = convertView;
			}
			((TextView) row.findViewById(R.id.mobile_no)).setText(profile.hobbies.get(position).name);
			CheckBox checkbox = (CheckBox) row.findViewById(R.id.check_box);
			checkbox.setChecked(profile.hobbies.get(position).selected);
			// A fresh listener is attached on every bind, so a recycled row reports the position
			// it is showing now.
			checkbox.setOnClickListener(new CheckBoxClickListener(this, position, checkbox));
			return row;
		}
	}
		
	/**
	 * Opens the shared list dialog for stores (type 1) or brands (type 2); any other type shows it
	 * empty. The receiver dismisses it after filter.setstorespinner or filter.setbrandspinner.
	 */
	public void showCountryList(int type)
	{
		countryDialog= DialogUtils.dismissDialog(countryDialog);
		countryDialog = DialogUtils.createCountryListDialog(context);

		countryDialog.findViewById(R.id.searchtext).setVisibility(View.GONE);
		countryDialog.findViewById(R.id.alert_title).setBackgroundResource(0);
		countryDialog.findViewById(R.id.alert_title).setVisibility(View.GONE);
		countryDialog.findViewById(R.id.close_button).setVisibility(View.VISIBLE);
		countryDialog.findViewById(R.id.divider_image).setVisibility(View.VISIBLE);
		countryDialog.findViewById(R.id.country_list_layout).setBackgroundColor(getResources().getColor(R.color.dialog_bg_color));
		countryDialog.findViewById(R.id.close_button).setOnClickListener(new DismissCategoryDialogClickListener(this));
		countryDialog.setOnKeyListener(new DialogKeyListener2(this));

		ListView countryList = (ListView)countryDialog.findViewById(R.id.country_list);

		if(type == 1)
		{
			if(storeAdapter==null)
			{
				storeAdapter = new BrandsAdapter(context, storeList);
			}
			storeAdapter.selectedMode = type;
			// The list is reassigned every time because the receiver may have replaced storeList
			// since the adapter was built.
			storeAdapter.brandList = storeList;
			storeAdapter.selectedIndex = storeId;
			countryList.setAdapter(storeAdapter);
			countryList.setDivider(null);
			storeAdapter.notifyDataSetChanged();
		}
		else if(type == 2)
		{
			if(brandAdapter ==null)
			{
				brandAdapter = new BrandsAdapter(context, brandList);
			}
			brandAdapter.selectedMode = type;
			brandAdapter.brandList = brandList;
			brandAdapter.selectedIndex = brandId;
			countryList.setAdapter(brandAdapter);
			countryList.setDivider(null);
			brandAdapter.notifyDataSetChanged();
		}

		countryDialog.show();
	}

	
	/**
	 * Opens the searchable country list for field type 1 or 2. Without a loaded library it shows a
	 * toast and asks ApiClient to reload the countries.
	 */
	public void showCountryPicker(int type)
	{
		final Library tempLibrary = ApiClient.countryLibrary;
		if(tempLibrary != null && tempLibrary.sections != null)
		{
			CountryAdapter adapter = new CountryAdapter(context, R.layout.list_view_row_item, tempLibrary.sections);

			countryPickerDialog = DialogUtils.dismissDialog(countryPickerDialog);
			countryPickerDialog = DialogUtils.createCountryListDialog(context);
		
			((TextView)(countryPickerDialog.findViewById(R.id.alert_title))).setText(R.string.select_country);
			ListView countryListView =  (ListView)countryPickerDialog.findViewById(R.id.country_list);
			countryListView.setAdapter(adapter);
			EditText searchText = (EditText)(countryPickerDialog.findViewById(R.id.searchtext));
			// With five or fewer countries the title replaces the search box. Scrolling to the
			// previous choice happens only in the searchable branch.
			if(adapter.getCount() <= 5)
			{
				searchText.setVisibility(View.GONE);
				((TextView)(countryPickerDialog.findViewById(R.id.alert_title))).setVisibility(View.VISIBLE);
			}
			else
			{
				searchText.setVisibility(View.VISIBLE);
				((TextView)(countryPickerDialog.findViewById(R.id.alert_title))).setVisibility(View.GONE);
				searchText.addTextChangedListener(new SearchTextWatcher3(this, searchText, adapter));

				if(type == countryFieldType)
				{
					if(storeCountryIndex >= 0 && storeCountryIndex < ApiClient.countryLibrary.sections.size())
					{
						countryListView.setSelection(storeCountryIndex);
					}
				}
				else if(type == countryCodeFieldType)
				{
					if(codeCountryIndex >= 0 && codeCountryIndex < ApiClient.countryLibrary.sections.size())
					{
						countryListView.setSelection(codeCountryIndex);
					}
				}
			}
			// The click listener receives the type, so the same dialog can fill either countryEdit
			// or drCodeEdit.
			countryListView.setOnItemClickListener(new SpinnerItemClickListener(this, type));
			countryPickerDialog.setOnKeyListener(new DialogKeyListener(this));
			countryPickerDialog.show();
		}
		else
		{
			DialogUtils.showToastResource(context, R.string.countrylistissue, Toast.LENGTH_LONG);	
			ApiClient.reloadCountries(context);
		}
	}

	/**
	 * Fills the store-type spinner with a prompt followed by the list names. A null response
	 * rebuilds the spinner from the storeTypeList already held; a response without a payload
	 * changes nothing.
	 */
	public void populateStoreTypes(Request response)
	{
		if(storeTypeSpinner == null)
		{
			return;
		}
		else if(response != null && response.payload == null)
		{
			return;
		}
		
		if(response != null)
		{
			storeTypeList = (ItemList)response.payload;
		}
		
		// One extra slot for the prompt: for example, 3 store types give an array of 4, with the
		// types at 1 to 3.
		String [] storeTypeArray = new String[storeTypeList.items.size() + 1];
		storeTypeArray[0] = context.getString(R.string.select_store_type);
		for(int i = 0; i < storeTypeList.items.size(); i++)
		{
			storeTypeArray[i + 1] = storeTypeList.items.get(i).getName();
		}

		storeTypeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, storeTypeArray);
		storeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		storeTypeSpinner.setAdapter(storeTypeAdapter);
		storeTypeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
	}

	/**
	 * Runs only when ApiClient.ensureLoaded reports the data for this type is available, then
	 * reads the list from DataStore.
	 */
	public void loadVehicleTypes(int autoType)
	{
		if(ApiClient.ensureLoaded(context, true, autoType))
		{
			// type 4 is the vehicle type list
			if(autoType == 4)
			{
				vehicleTypeList = DataStore.getVehicleTypes(context, 0, autoType);
				if(vehicleSpinner == null)
				{
					return;
				}

				String [] vehTypeArray = new String[vehicleTypeList.items.size() + 1];
				// The prompt says car type for TB mobility and truck type otherwise.
				vehTypeArray[0] = context.getString(VariantChecks.isTbMobility() ? R.string.select_car_type : R.string.select_truck_type);
				for(int i = 0; i < vehicleTypeList.items.size(); i++)
				{
					vehTypeArray[i + 1] = vehicleTypeList.items.get(i).getName();
				}

				vehicleTypeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, vehTypeArray);
				vehicleTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				vehicleSpinner.setAdapter(vehicleTypeAdapter);
				vehicleSpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
			}
		}
	}

	/**
	 * Same pattern as populateStoreTypes: a null response reuses departmentList, a response
	 * without a payload is ignored, and position 0 is the prompt.
	 */
	public void populateDepartments(Request response)
	{
		if(departmentSpinner == null)
		{
			return;
		}
		else if(response != null && response.payload == null)
		{
			return;
		}
		
		if(response != null)
		{
			departmentList = (ItemList)response.payload;
		}
		
		String [] departmentArray = new String[departmentList.items.size() + 1];
		departmentArray[0] = context.getString(R.string.select_department_type);
		for(int i = 0; i < departmentList.items.size(); i++)
		{
			departmentArray[i + 1] = departmentList.items.get(i).getName();
		}

		departmentAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, departmentArray);
		departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		departmentSpinner.setAdapter(departmentAdapter);
		departmentSpinner.setOnItemSelectedListener(new DepartmentSelectedListener(this));
	}
	
	/**
	 * Validates the form, copies it into profile, stores it locally and starts the sync. Every
	 * validation failure shows a toast and returns without storing anything.
	 */
	public void saveProfile()
	{
		// The first name is required except in these four variants.
		if(!VariantChecks.embedsLanguageSettings() && !VariantChecks.usesProfileLayout3() && !VariantChecks.showsVehiclePictureBottom() && !VariantChecks.usesProfileLayout5())
		{
			if(StringUtils.textLength(fnameEdit) <= 0)
			{
				DialogUtils.showToastResourceShort(context, R.string.firstname_empty_error);
				return;
			}
		}
		
		if(VariantChecks.usesProfileLayout4())
		{
			if(StringUtils.textLength(lnameEdit) <= 0)
			{
				DialogUtils.showToastResourceShort(context, R.string.lastname_empty_error);
				return;
			}
			
			if(StringUtils.textLength(mailEdit) <= 0)
			{
				DialogUtils.showToastResourceShort(context,R.string.invalid_email);
				return;
			}
		
			// In the layout-4 variant with store selection, saving without a store opens a
			// confirmation dialog and returns.
			if(VariantChecks.hasStoreSelection() && storeId == -1 )
			{
				// The dialog's OK and select-store buttons carry on from here; the save itself
				// stops at this return.
				alertDialog=DialogUtils.dismissDialog(alertDialog);
				alertDialog = DialogUtils.createTeoAlertDialog(context);
				
				alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

				if(VariantChecks.usesProfileLayout4())
				{
					alertDialog.findViewById(R.id.alert_layout1).setBackgroundResource(R.drawable.alert_window_grey);
				}
				( (TextView)alertDialog.findViewById(R.id.alert_title2)).setVisibility(View.VISIBLE);
				( (TextView)alertDialog.findViewById(R.id.alert_title2)).setText(R.string.alert_mesage);
				( (TextView)alertDialog.findViewById(R.id.alert_title)).setText(R.string.default_store_confirm);
			
				((Button)alertDialog.findViewById(R.id.btn_yes)).setText(R.string.buttonOK);
				((Button)alertDialog.findViewById(R.id.btn_cancel)).setText(R.string.select_store_dialog);
				
				((Button)alertDialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);
				((Button)alertDialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
				
				((TextView)alertDialog.findViewById(R.id.alert_title2)).setTextColor(Color.WHITE);
				((TextView)alertDialog.findViewById(R.id.alert_title)).setTextColor(Color.WHITE);
				
				((Button)alertDialog.findViewById(R.id.btn_yes)).setBackgroundColor(Color.WHITE);
				((Button)alertDialog.findViewById(R.id.btn_cancel)).setBackgroundColor(Color.WHITE);
		
				((Button)alertDialog.findViewById(R.id.btn_yes)).setTextColor(getResources().getColor(R.color.dialog_text_color));
				((Button)alertDialog.findViewById(R.id.btn_cancel)).setTextColor(getResources().getColor(R.color.dialog_text_color));
				
				((Button)alertDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogDismissListener7(this));
				((Button)alertDialog.findViewById(R.id.btn_yes)).setOnClickListener(new StoreDialogConfirmListener(this));
				
				alertDialog.show();
				return;
			}
		}
	
		// The names are written before the email check, so an invalid email leaves them changed in
		// the in-memory profile but not stored.
		profile.firstName = StringUtils.textOf(fnameEdit);
		profile.lastName = StringUtils.textOf(lnameEdit);
		if(VariantChecks.usesProfileLayout4())
		{
			// In layout 4 the middle-name field is stored as driverFirstName, matching where
			// loadProfile reads it from.
			profile.driverFirstName = StringUtils.textOf(patronymEdit);			
		}
		else
		{
			profile.driverFirstName = StringUtils.textOf(fnameEdit);
			profile.driverLastName = StringUtils.textOf(lnameEdit);		
		}
		// An empty email passes; only a non-empty one is checked with isValidEmail.
		if(StringUtils.textLength(mailEdit) > 0 && !NumberUtil.isValidEmail(mailEdit.getText().toString().trim()))
		{
			DialogUtils.showToastResourceShort(context, R.string.invalid_email);
			return;
		}
		if(!VariantChecks.isTbMobility() && !VariantChecks.isTbTrucks())
		{
			profile.email = StringUtils.textOf(mailEdit);
		}
		else
		{
			profile.driverEmail = StringUtils.textOf(mailEdit);
		}
		if(men_radio.isChecked())
		{  
			profile.gender = 1;
		}
		else if(women_radio.isChecked())
		{    	        	
			profile.gender = 0;
		}
		else
		{   
			profile.gender = -1;
		}
		
		// Stored as "d/m/y " with a numeric month: for example, day 5, month 3, year 1990 gives
		// "5/3/1990 ", which parseDate reads back.
		if(day != 0 && year != 0)
		{
			profile.dob =  "" + day + "/" + month + "/" + year + " ";
		}
		else
		{
			profile.dob =  "";
		}
		
		if(VariantChecks.usesMsisdnLogin())
		{
			String mobNo = StringUtils.textOf(mobEdit);

			// A non-empty number must be 8 to 19 characters long. "12345678" passes, while a
			// 20-character number is rejected. An empty number is stored as "".
			int min_size = 8;
			int max_size = 20;

			if(mobNo != null && mobNo.length() > 0 ){
				if(min_size> mobNo.length() ||  max_size <= mobNo.length() )
				{
					DialogUtils.showToastResourceShort(context,R.string.enterInvalidNumber);
					return;
				}
				else{
					mobNo = CommonFunctions.normalizePhoneNumber(mobNo, null);
				}
			}

			if(mobNo == null)
			{
				mobNo = "";
			}

			profile.mobileNumber  = mobNo;
			// Country name and dial code change only when a country was picked or preselected;
			// otherwise the old values stay.
			if(selectedCountry != null)
			{
				profile.country = selectedCountry.name;
				profile.countryCode = selectedCountry.getDialCode();

			}
		}
		else
		{
			if(!VariantChecks.isTbMobility() && !VariantChecks.isTbTrucks())
			{
				if(StringUtils.textLength(countryEdit) > 0)
				{
					profile.country = StringUtils.textOf(countryEdit);
				}
			}

			else
			{
				String drMobNo = StringUtils.textOf(drMobileEdit);

				// The driver mobile uses the same 8-to-19-character rule as the MSISDN number.
				int min_size = 8;
				int max_size = 20;

				if(drMobNo != null && drMobNo.length() > 0 ){
					if(min_size	> drMobNo.length() ||  max_size 	<= drMobNo.length()  )
					{
						DialogUtils.showToastResourceShort(context,R.string.entervalid_dr_mobile);
						return;
					}
					else
					drMobNo = CommonFunctions.normalizePhoneNumber(drMobNo,  null);
				}

				if(drMobNo == null)
				{
					drMobNo = "";
				}
				profile.driverMobile = drMobNo;
				if(secondSelectedCountry != null)
				{
					profile.driverCountryIso = secondSelectedCountry.getIsoCode();
				}

				if(StringUtils.textLength(countryEdit) > 0)
				{
					profile.country= StringUtils.textOf(countryEdit);
				}
			}
		}
		
		profile.zip = StringUtils.textOf(zipEdit);
		profile.address = StringUtils.textOf(cityEdit);
		profile.company = StringUtils.textOf(companyNameEdit);
		
		// Company and organization both take the company field, so the one field serves every
		// variant.
		profile.organization = StringUtils.textOf(companyNameEdit);
		
		profile.imageUrl = photoPath;     
		profile.vehicleTypeId = vehicleTypeId;
		profile.brandId = brandId;
		profile.setStoreId(storeId);
		profile.setDepartmentId(departmentId);
		profile.licensePlate = vehiclePlate.getText().toString();

		try{
			// The store's name, image label and note are cached on the profile so
			// restoreSpinnerSelection can show them without the list. If no store matches or the
			// list is missing, the exception is logged and the old values stay.
			int pos = storeList.indexOf(new Record(storeId, ""));
			profile.storeName = storeList.items.get(pos).getName();
			profile.storeImage = storeList.items.get(pos).getLabel();
			profile.storeNote = storeList.items.get(pos).getNote();
		}catch(Exception e){
			Logger.logToMainFile(TAG, e.getMessage());
		}

		try{
			int pos = brandList.indexOf(new Record(brandId, ""));
			profile.brandName = brandList.items.get(pos).getName();
			profile.brandImage = brandList.items.get(pos).getLabel();
		}catch(Exception e){
			Logger.logToMainFile(TAG, e.getMessage());
		}
		
		// The local copy is stored and the pending flag is set before the request, so onCreateView
		// skips fetching a server copy until the sync finishes. The receiver's
		// filter.updateprofile branch dismisses this progress dialog.
		DataStore.saveProfile(context, profile);
		DialogUtils.showProgressDialog2(context, "", "", true, null);
		
		CommonFunctions.putBooleanPref(context, "isprofiletobeupdatedonserver", true);

		ApiClient.syncProfileToServer(context);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.logToMainFile(TAG, "Profile View onActivityResult");
		if(requestCode == REQUEST_GALLERY) 
		{
			if(resultCode == Activity.RESULT_OK && data != null)
			{
				// Any failure, or an empty URI, falls through to the error toast; success returns
				// before it. A cancelled pick is ignored silently.
				Uri uri = data.getData();
				if(uri != null)
				{
					try {
						if(uri.toString().length() > 0)
						{
							saveCroppedPhoto(MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri));
							return;
						}
					} catch (Exception e) {

						Logger.logToMainFile(TAG, e.getMessage());
					}
				}
				DialogUtils.showToastResource(context, R.string.pick_picture_error, Toast.LENGTH_SHORT);
			}
		}   
		else if (requestCode == REQUEST_CAMERA) 
		{
			if(resultCode == Activity.RESULT_OK)
			{
				Bundle extras = null;
				if(data != null && (extras = data.getExtras()) != null)
				{
					// The camera result is the small bitmap in the "data" extra; no full-size file
					// is read.
					saveCroppedPhoto((Bitmap) extras.get("data"));
				}
				else
				{
					DialogUtils.showToastResource(context, R.string.pick_picture_error, Toast.LENGTH_SHORT);  
				}

			}
		}
	}
	
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.buttonupdate:
			{
				saveProfile();
				break;
			}
			case R.id.image_edit_top:
			case R.id.image_edit_bottom:
			{
				// If PermissionHelper returns a dialog, the camera permission is still needed.
				// onRequestPermissionsResult clicks the image again once it is granted with code
				// 10002.
				Dialog permissionDialog = PermissionHelper.createPermissionDialog(context, Manifest.permission.CAMERA, profileImage, 10002);
				if(permissionDialog != null)
				{
					permissionDialog.show();
					break;
				}
				
				if(VariantChecks.usesMsisdnLogin()){
					return;
				}
				
				final Dialog popup = new Dialog(context);
				popup.setCanceledOnTouchOutside(false);
				popup.setCancelable(false);
				popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
				popup.setContentView(R.layout.list_custom_alert);
				((LinearLayout)popup.findViewById(R.id.buttonview)).setVisibility(View.VISIBLE);
				((Button)popup.findViewById(R.id.btn_yes)).setText(R.string.buttonCancel);
				View customView = popup.findViewById(R.id.dialog);

				TextView label  = ((TextView)customView.findViewById(R.id.alert_title));
				if(VariantChecks.matchesGroupPa()){
					Button cancelButton = (Button)popup.findViewById(R.id.btn_yes);
					if(FontLoader.regularTypeface != null){
						if(label != null){
							label.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
						}
						if(cancelButton != null){
							cancelButton.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
						}
					}
				}

				int titleId = ((VariantChecks.isTbMobility() || VariantChecks.isTbTrucks())?R.string.vehicle_image_change:R.string.profileimagechange);

				label.setText(titleId);

				// An image counts as present if the profile has a URL or a newly picked local
				// photo. getImageOptions builds the option list from this flag.
				boolean isImagePresent = false;

				if(profile.imageUrl != null && profile.imageUrl.trim().length() > 0)
				{
					isImagePresent = true;
				}
				else
				{
					if(photoPath != null && photoPath.trim().length() > 0)
					{
						isImagePresent = true;
					}
				}

				ApiClient apiClient = new ApiClient();
				String[] items = apiClient.getImageOptions(context, isImagePresent);
				ListView myList = (ListView)popup.findViewById(R.id.list);

				ArrayAdapter<String> adapter = new ArrayAdapter<String> (context, R.layout.alert_list_item, R.id.text, items);

				myList.setAdapter(adapter);
				myList.setOnItemClickListener(new ProfilePicOptionClickListener(this, popup));
				popup.setOnKeyListener(new BackKeyDismissListener(this, popup));
				((Button)popup.findViewById(R.id.btn_yes)).setOnClickListener(new OwnerDismissListener(this, popup));
				// Opening a picker from this popup leaves the fragment, so the next onResume
				// scrolls the image back into view.
				scrollOnResume = true;
				popup.show();
				break;
			}
		}
	}

	public void showDatePicker() 
	{
		final Calendar calendar = Calendar.getInstance();
		// An out-of-range date (year 1901 or earlier, or an impossible month or day) is reset to
		// today. The dialog then takes a zero-based month, hence month - 1.
		if(year <= 1901 || month < 1 || month >12 || day <1 || day > 31)
		{
			parseDate("");
		}
		
		// Only one date dialog is kept; a showing one is dismissed before a new one is built.
		if(datePickerDialog != null && datePickerDialog.isShowing())
		{
			datePickerDialog.dismiss();
		}

		datePickerDialog = new DateRangePickerDialog(context,dateSetListener,year, (month -1),day);

		datePickerDialog.show();
	}

	public void loadProfileImage()
	{
		if (profile.imageUrl != null && profile.imageUrl.trim().length() > 0)
		{
			// The cached thumbnail is looked up by the image path's hash code plus the thumb suffix. On a
			// miss, the image loader shows the path and ProfileImageUpdater is posted 3000 ms (3
			// s) later. photoPath takes the same value so the options popup knows an image exists.
			Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context, (String.valueOf(profile.imageUrl.hashCode()) + "$#$id.img.thumb") , 1, StorageHelper.getThumbsDir(context));				
			if(bitmap != null)
			{
				profileImage.setImageBitmap(bitmap);	
			}
			
			else
			{
				imageLoader.display(profile.imageUrl, profileImage);				
				Handler handler = new Handler();
				handler.postDelayed(new ProfileImageUpdater(this), 3000L);
			}
			photoPath = profile.imageUrl;
		}
		else
		{
			// Without an image URL the variant's placeholder is shown.
			profileImage.setImageResource(VariantChecks.usesCameraPlaceholder()?R.drawable.camera_icon_teo:R.drawable.default_img);
		}
	}

	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onCreateView; the field is cleared so a recreated view
		// registers again.
		AppUtils.unregisterReceiver(context, profileReceiver);
		
		profileReceiver = null;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		Logger.logToMainFile(TAG, "Profile View OnResume");
		if(scrollOnResume)
		{
			if(VariantChecks.hasImageAtBottom()){
				scrollToView(scrollView, contentView.findViewById(R.id.image_edit_bottom));
			}
			else
			{
				scrollToView(scrollView, contentView.findViewById(R.id.image_edit_top));
			}
	
			scrollOnResume = false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Request code 10002 is the one onClick passes to createPermissionDialog. Clicking the
		// image again reopens the photo options now that the permission check passes.
		if(requestCode == 10002 && PermissionHelper.checkPermission(context, profileImage, Manifest.permission.CAMERA, 10002))
		{
			profileImage.performClick();
		}
	}
	
	/**
	 * Sets day, month and year from a "d/m/y" string, falling back to today when the string is
	 * empty, invalid, out of range or fails to parse. For example, "31/12/1899" has a year below
	 * 1901, so today is used.
	 */
	public void parseDate(String date)
	{    	   	                    	                    	    	                    	                    	
		try
		{
			if(date.equalsIgnoreCase(""))
			{
				setCurrentDate();
			}
			else if(AppUtils.isValidDate(date))
			{
				// Tokens are trimmed, so a stored "5/3/1990 " with its trailing space still
				// parses.
				String[] dateTokens = date.split("/");
				year = Integer.parseInt(dateTokens[2].trim());
				month = Integer.parseInt(dateTokens[1].trim());
				day = Integer.parseInt(dateTokens[0].trim());

				if(year < 1901 || month < 1 || month >12 || day <1 || day > 31)
				{
					setCurrentDate();
				}
			}
			else			
			{
				setCurrentDate();
			}
		}
		catch(Exception e)
		{
			setCurrentDate();
			Logger.logToMainFile(TAG, e.getMessage());
		}                    	
	}

	/**
	 * Sets a row title and, for layout 4, shows it in capitals. For group PA it also applies the
	 * regular typeface to the row's title, value and value1 fields when they exist.
	 */
	public final void setLabel(View v, int textId)
	{
		TextView labelTextView = (TextView)v.findViewById(R.id.title);
		labelTextView.setText(textId);

		if(VariantChecks.matchesGroupPa())
		{
			labelTextView = (TextView)v.findViewById(R.id.title);
			if(labelTextView != null && FontLoader.regularTypeface != null)
			{
				labelTextView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
			labelTextView = (TextView)v.findViewById(R.id.value);
			if(labelTextView != null && FontLoader.regularTypeface != null)
			{
				labelTextView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
			labelTextView = (TextView)v.findViewById(R.id.value1);
			if(labelTextView != null && FontLoader.regularTypeface != null)
			{
				labelTextView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
		}
		
		if(VariantChecks.usesProfileLayout4()){
			((TextView)v.findViewById(R.id.title)).setAllCaps(true);
		}
	}

	/**
	 * Like setLabel, but also sets the row icon and never switches the title to capitals.
	 */
	public final void setLabelWithIcon(View v, int textId, int resId)
	{
		TextView labelTextView = (TextView)v.findViewById(R.id.title);
		labelTextView.setText(textId);
		((ImageView)v.findViewById(R.id.icon)).setImageResource(resId);

		if(VariantChecks.matchesGroupPa())
		{
			labelTextView = (TextView)v.findViewById(R.id.title);
			if(labelTextView != null && FontLoader.regularTypeface != null)
			{
				labelTextView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
					
			labelTextView = (TextView)v.findViewById(R.id.value);
			if(labelTextView != null && FontLoader.regularTypeface != null)
			{
				labelTextView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}	
		
			labelTextView = (TextView)v.findViewById(R.id.value1);
			if(labelTextView != null && FontLoader.regularTypeface != null)
			{
				labelTextView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}		
		}
	}

	/**
	 * Also called when the receiver gets filter.changelanguage, so every label is read again from
	 * the resources in the new language.
	 */
	public void setFieldLabels()
	{
		if(VariantChecks.usesProfileLayout1())
		{
			setLabelWithIcon(firstNameRow, R.string.first_name, R.drawable.pname);
			setLabelWithIcon(lnameRow, R.string.last_name, R.drawable.pname);
			setLabelWithIcon(emailRow, R.string.email, R.drawable.pemail);
			setLabelWithIcon(genderRow, R.string.gender, R.drawable.pgender);
			((TextView)contentView.findViewById(R.id.gender_label)).setText(R.string.gender);
			setLabelWithIcon(dobRow, R.string.dob, R.drawable.pdob);							
			setLabelWithIcon(mobRow, R.string.mobile, R.drawable.pmobile);
			setLabelWithIcon(zipRow, R.string.zip, R.drawable.pzip);
			setLabelWithIcon(cityRow, R.string.city, R.drawable.pcity);
			setLabelWithIcon(countryRow, R.string.country, R.drawable.pcountry);
			setLabelWithIcon(hobbiesRow, R.string.hobbies_text, R.drawable.pmobile);
			setLabelWithIcon(vehicleRow, R.string.cartype_driver, R.drawable.pmobile);
			setLabelWithIcon(licensePlateRow, R.string.licenseplate1, R.drawable.pmobile);	
			setLabelWithIcon(driverMobRow, R.string.mobile, R.drawable.pmobile);
			setLabelWithIcon(companyRow, R.string.companyname_driver, R.drawable.pmobile);
			
			setLabel(storeRow, R.string.stores_text);
			setLabel(brandRow, R.string.brands_text);
			
			setLabel(storeListRow, R.string.storelist_profile_text);
			setLabel(departmentListRow, R.string.department_profile_text);
			
			((TextView)contentView.findViewById(R.id.image_label_top)).setText(R.string.profile_picutre);
			((TextView)contentView.findViewById(R.id.image_label_bottom)).setText(R.string.profile_picutre);
			
		}
		else if(VariantChecks.usesProfileLayout4())
		{
			setLabel(firstNameRow, R.string.first_name);
			setLabel(middlenameRow, R.string.middle_name);
			setLabel(lnameRow, R.string.last_name);
			setLabel(emailRow, R.string.email);
			((TextView)contentView.findViewById(R.id.gender_label)).setText(R.string.gender);
			setLabel(mobRow, R.string.mobile);
			setLabel(licensePlateRow, R.string.licenseplate1);	
			setLabel(companyRow, R.string.companyname_driver);
			
			setLabel(storeRow, R.string.stores_text);
			setLabel(brandRow, R.string.brands_text);
			
			((TextView)contentView.findViewById(R.id.image_label_top)).setText(R.string.profile_picutre);
			((TextView)contentView.findViewById(R.id.image_label_bottom)).setText(R.string.profile_picutre);
		}
		else
		{		
			
			setLabel(firstNameRow, R.string.first_name	);
			setLabel(lnameRow, R.string.last_name);
			setLabel(emailRow, R.string.email);
			setLabel(genderRow, R.string.gender);
			((TextView)contentView.findViewById(R.id.gender_label)).setText(R.string.gender);
			setLabel(dobRow, R.string.dob);							
			setLabel(mobRow, R.string.mobile);
			setLabel(zipRow, R.string.zip);
			setLabel(cityRow, R.string.city );
			setLabel(countryRow, R.string.country);
			setLabel(hobbiesRow, R.string.hobbies_text);
			setLabel(vehicleRow, R.string.cartype_driver);
			setLabel(licensePlateRow, R.string.licenseplate1);	
			setLabel(driverMobRow, R.string.mobile);
			setLabel(companyRow, R.string.companyname_driver);
			
			setLabel(storeRow, R.string.stores_text);
			setLabel(brandRow, R.string.brands_text);
			setLabel(partnerIdRow, R.string.partnerid);
			setLabel(validUntilRow, R.string.validuntil);
			setLabel(maxDevicesRow, R.string.maxdevices);
			
			setLabel(storeListRow, R.string.storelist_profile_text);
			setLabel(departmentListRow, R.string.department_profile_text);
			
			((TextView)contentView.findViewById(R.id.image_label_top)).setText(R.string.profile_picutre);
			((TextView)contentView.findViewById(R.id.image_label_bottom)).setText(R.string.profile_picutre);
		}		
	}

	/**
	 * Handles both local actions and server replies. Server replies must carry a Request
	 * parcelable under "resultMetaData", and replies without one are ignored.
	 */
	class ProfileReceiver extends BroadcastReceiver
	{
		public ProfileReceiver()
		{
		}

		@Override
		public void onReceive(Context receiverContext, Intent intent)
		{
			// Actions are compared case-insensitively. Any exception in a branch is caught at the
			// end and logged, so one bad broadcast does not crash the screen.
			StringUtils.logIntentAction(intent, StringUtils.newBuilder("onReceive() ".concat(" action: ")), TAG);
		
			try 
			{
				if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow"))
				{
					return;
				}
				else if (intent.getAction().equalsIgnoreCase("filter.changelanguage"))
				{
					setFieldLabels();
				}				
				else if(intent.getAction().equalsIgnoreCase("filter.setstorespinner"))
				{
					// The chosen id arrives in the "spinneridmetadata" extra, defaulting to -1.
					// The profile is updated before the panel is redrawn, and then the list dialog
					// is closed.
					storeId = intent.getIntExtra("spinneridmetadata", -1);
					profile.setStoreId(storeId);
					restoreSpinnerSelection(1, false);
					countryDialog.dismiss();	
				}
				else if (intent.getAction().equalsIgnoreCase("filter.setbrandspinner"))
				{
					brandId = intent.getIntExtra("spinneridmetadata", -1);
					profile.brandId = brandId;
					restoreSpinnerSelection(2, false);
					countryDialog.dismiss();				
				}
				else if(intent.getAction().equalsIgnoreCase("filter.updateprofileimage"))
				{
					loadProfileImage();
				}
				else if(intent.getAction().equalsIgnoreCase("filter.updateprofilefromhome"))
				{  						
					// Lets another screen trigger the same validation and save as the update
					// button.
					saveProfile();
				}
				else
				{
					Bundle data = intent.getExtras();
					if(data != null)
					{
						Request metadata = (Request)data.getParcelable("resultMetaData");
						if(metadata != null)
						{		
							if(intent.getAction().equalsIgnoreCase("filter.getprofile"))
							{
								// Only replies for which ApiClient.isFromProvider is true are
								// handled. Success with no record also reloads, so the form shows
								// whatever is stored locally.
								if(ApiClient.isFromProvider(metadata))
								{
									DialogUtils.dismissProgressDialog();
									if((StatusCode.SUCCESS == metadata.kind || StatusCode.SUCCESS_WITH_NO_RECORD == metadata.kind) && 
										ConnectionError.NO_ERROR == metadata.state)
									{				
										loadProfile();
									}
								}
							}
							
							else if(intent.getAction().equalsIgnoreCase("filter.updateprofile"))
							{  							
								DialogUtils.dismissProgressDialog();
								if(StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state)
								{
									DialogUtils.showToastResourceShort(context, R.string.profile_updated1);
									
									// On success this variant records in profiledonepref that the
									// profile has been completed.
									if(VariantChecks.tracksProfileDone())
									{
										CommonFunctions.putBooleanPref(context, "profiledonepref", true);
									}
										
									if((getActivity()instanceof ProfileViewActivity))
									{
										AppUtils.sendLocalBroadcast(context, new Intent("filter.profileupdatedRefresh"));
									}
								}
								else
								{
									// TB variants show the driver-mobile message for an invalid
									// number; every other failure goes to the shared error
									// handler.
									if(StatusCode.INVALID_MOBILE_NUMBER == metadata.kind && (VariantChecks.isTbMobility() || VariantChecks.isTbTrucks()))
									{
										DialogUtils.showToast(context, context.getString(R.string.entervalid_dr_mobile), Toast.LENGTH_SHORT);
									}
									else
									{
										ApiClient.handleResponseError(context, metadata); 
									}
								}
							}
							else if(intent.getAction().equalsIgnoreCase("filter.deleteprofilepic"))
							{  						
								DialogUtils.dismissProgressDialog();
								
								if(StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state)
								{
									// The local path, the profile URL and the stored URL are all
									// cleared. reloadPhoto shows the placeholder when no bitmap
									// can be loaded.
									photoPath = "";
									profile.imageUrl = "";
									reloadPhoto();
									DataStore.clearProfileImageUrl(context);
								}
								else
								{  
									ApiClient.handleResponseError(receiverContext, metadata);
								}
							}
							else if (intent.getAction().equalsIgnoreCase("filter.getvehicletype"))
							{
								if(ApiClient.isFromProvider(metadata))
								{
									if(StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state)
									{	
										// This branch only runs for filter.getvehicletype, so
										// autoType is always 4.
										int autoType = -1;
										
										if(intent.getAction().equalsIgnoreCase("filter.getvehicletype"))
										{
											autoType  = 4;
										}
										
										loadVehicleTypes(autoType);
										restoreSpinnerSelection(autoType, false);
									}
									else
									{   
										ApiClient.handleRequestError(context, metadata);
									}
								}
								
							}							
							else if (intent.getAction().equalsIgnoreCase("filter.getbranddata"))
							{
								if(StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state)
								{
									if(metadata.payload != null)
									{
										// A missing payload becomes an empty list. silent = true
										// lets restoreSpinnerSelection preselect the flagged
										// default brand.
										brandList = (ItemList)metadata.payload;
									}
									else
									{
										brandList = new ItemList();
									}
									restoreSpinnerSelection(2, true);
								}
								else
								{
									ApiClient.handleRequestError(context, metadata);
								}
							}
							else if (intent.getAction().equalsIgnoreCase("filter.getstoredata"))
							{
								if(StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state)
								{
									if(metadata.payload != null)
									{
										storeList = (ItemList)metadata.payload;
									}
									else
									{
										storeList = new ItemList();
									}
									restoreSpinnerSelection(1, true);
								}
								else
								{
									ApiClient.handleRequestError(context, metadata);
								}
							}
							else if (intent.getAction().equalsIgnoreCase("filter.getstoreregister"))
							{
								DialogUtils.dismissProgressDialog();
								if((StatusCode.SUCCESS == metadata.kind || StatusCode.SUCCESS_WITH_NO_RECORD == metadata.kind) && ConnectionError.NO_ERROR == metadata.state)
								{
									if(metadata.payload != null)
									{
										// The store-type spinner is rebuilt first so that
										// restoreStoreTypeSelection finds a filled adapter.
										populateStoreTypes(metadata);
										restoreStoreTypeSelection();
									}
									else
									{
										DialogUtils.showToastResource(context, R.string.errortextmessage, Toast.LENGTH_SHORT);	
									}
								}
								else
								{ 
									ApiClient.handleRequestError(context, metadata);
								}
							}
							else if (intent.getAction().equalsIgnoreCase("filter.getdepartmentlist"))
							{
								if((StatusCode.SUCCESS == metadata.kind || StatusCode.SUCCESS_WITH_NO_RECORD == metadata.kind) && ConnectionError.NO_ERROR == metadata.state)
								{
									populateDepartments(metadata);
									restoreDepartmentSelection();
								}
								else
								{ 
									ApiClient.handleRequestError(context, metadata);
								}
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				StringUtils.logError(e, TAG);
			}
		}
	}
	
	/**
	 * Shows the current choice for vehicle type (4), store (1) or brand (2). silent = true first
	 * replaces the profile's store or brand with the server's default entry.
	 */
	public void restoreSpinnerSelection(int autoType, boolean silent)
	{
		if(autoType == 4)
		{
			// Vehicle type is only restored for TB trucks, at list index plus one because position
			// 0 is the prompt.
			if(VariantChecks.isTbTrucks()){
				try{
					if(profile != null && profile.vehicleTypeId > 0 && vehicleSpinner != null && vehicleTypeAdapter != null && vehicleTypeAdapter.getCount() > 0)
					{
						int pos = vehicleTypeList.indexOf(new Record(profile.vehicleTypeId, ""));
						vehicleTypeId = profile.vehicleTypeId;
						vehicleSpinner.setSelection(pos + 1, true);
					}
					else{
						vehicleSpinner.setSelection(0, false);  
						vehicleTypeId = -1;
					}
				}catch(Exception e){
					Logger.logToMainFile(TAG, e.getMessage());
				}
			}
		}
		else if(autoType == 1)
		{
			try{
				// preselect the first store marked as default
				if(silent)
				{
					for(Record rec: storeList.items)
					{
						if(rec.count == 1)
						{
							profile.setStoreId(rec.id);
							break;
						}
					}
				}
				// Three cases: with the list loaded, the entry is shown from the list; with only
				// an id, the name, note and image cached by saveProfile are shown; with neither,
				// the prompt is shown and storeId becomes -1.
				if(profile != null && profile.getStoreId() > 0 && storeList != null && storeList.items.size() >0)
				{
					((TextView)storeList1.findViewById(R.id.value1)).setVisibility(View.VISIBLE);
					int pos = storeList.indexOf(new Record(profile.getStoreId(), ""));
					storeId = profile.getStoreId();
					((TextView)storeList1.findViewById(R.id.value)).setText(storeList.items.get(pos).getName());
					((TextView)storeList1.findViewById(R.id.value1)).setText(storeList.items.get(pos).getNote());

					ImageView thumbnail = null;
					Bitmap bitmap = null;
					String imageUrl ="";
					try{
						// Only the first comma-separated entry of the label is used, with "&amp;"
						// turned back into "&": "a.png,b.png" yields "a.png". Any failure leaves
						// the URL empty, so the default icon is shown.
						imageUrl = storeList.items.get(pos).getLabel().trim().split(",")[0].replaceAll("&amp;", "&");
					}catch(Exception e){
						Logger.logToMainFile(TAG, e.getMessage());
					}

					if(imageUrl.length() > 0)
					{
						// A thumbnail cached under the URL's hash code is used first; otherwise
						// the image loader fetches the URL into the panel.
						bitmap = BitmapUtils.loadBitmapFromFile(context, (String.valueOf(imageUrl.hashCode()) + "$#$id.img.thumb"), 2, StorageHelper.getThumbsDir(context));

						if(bitmap != null)
						{
							thumbnail = (ImageView)storeList1.findViewById(R.id.thumbnail);
							thumbnail.setImageBitmap(bitmap);
						}
						else
						{
							thumbnail = (ImageView)storeList1.findViewById(R.id.thumbnail);
							imageLoader.display(imageUrl, thumbnail);
						}
					}
					else
					{
						((ImageView)storeList1.findViewById(R.id.thumbnail)).setImageResource(R.drawable.default_icon);
					}
				}
				else if (profile != null && profile.getStoreId() > 0 )
				{
					storeId = profile.getStoreId();

					((TextView)storeList1.findViewById(R.id.value)).setText(profile.storeName);
					((TextView)storeList1.findViewById(R.id.value1)).setVisibility(View.VISIBLE);
					((TextView)storeList1.findViewById(R.id.value1)).setText(profile.storeNote);
					AppUtils.loadImage(context, profile.storeImage, (ImageView)storeList1.findViewById(R.id.thumbnail));
					
				}
				else {
					storeId = -1;
					((TextView)storeList1.findViewById(R.id.value)).setText(R.string.select_store);
					((TextView)storeList1.findViewById(R.id.value1)).setVisibility(View.GONE);
					ImageView image = (ImageView)storeList1.findViewById(R.id.thumbnail);
					image.setImageResource(R.drawable.default_icon);
				}	
			}catch(Exception e){
				Logger.logToMainFile(TAG, e.getMessage());
			}

		}
		else if(autoType == 2)
		{
			try{
				// preselect the first flagged brand
				if(silent)
				{
					for(Record rec: brandList.items)
					{
						if(rec.flagged)
						{
							profile.brandId = rec.id;
							break;
						}						
					}
				}
				
				// Same three cases as stores. The brand label is used whole, without the comma
				// split, and there is no note line.
				if(profile != null && profile.brandId > 0 && brandList != null && brandList.items.size() >0)
				{
					int pos = brandList.indexOf(new Record(profile.brandId, ""));
					brandId = profile.brandId;
					((TextView)brandList1.findViewById(R.id.value)).setText(brandList.items.get(pos).getName());

					ImageView thumbnail = null;
					Bitmap bitmap = null;

					String imageUrl = brandList.items.get(pos).getLabel().trim();
					if(imageUrl.length() > 0)
					{
						bitmap = BitmapUtils.loadBitmapFromFile(context, (String.valueOf(imageUrl.hashCode()) + "$#$id.img.thumb"), 2, StorageHelper.getThumbsDir(context));

						if(bitmap != null)
						{
							thumbnail = (ImageView)brandList1.findViewById(R.id.thumbnail);
							thumbnail.setImageBitmap(bitmap);
						}
						else
						{
							thumbnail = (ImageView)brandList1.findViewById(R.id.thumbnail);
							imageLoader.display(imageUrl, thumbnail);
						}
					}
					else
					{
						((ImageView)brandList1.findViewById(R.id.thumbnail)).setImageResource(R.drawable.default_icon);
					}
				}
				else if (profile != null && profile.brandId > 0 )
				{
					brandId = profile.brandId;
					((TextView)brandList1.findViewById(R.id.value)).setText(profile.brandName);
					AppUtils.loadImage(context, profile.brandImage, (ImageView)brandList1.findViewById(R.id.thumbnail));
				}

				else
				{ 
					brandId = -1;
					((TextView)brandList1.findViewById(R.id.value)).setText(R.string.select_brand);
					ImageView image = (ImageView)brandList1.findViewById(R.id.thumbnail);
					image.setImageResource(R.drawable.default_icon);
				}
			}catch(Exception e){
				Logger.logToMainFile(TAG, e.getMessage());
			}
		}
	}

	/**
	 * The store-type spinner writes the same storeId as the store panel, at list index plus one
	 * past the prompt.
	 */
	public void restoreStoreTypeSelection()
	{
		try
		{
			if(profile != null && profile.getStoreId() > 0 && storeTypeSpinner != null && storeTypeAdapter != null && storeTypeAdapter.getCount() > 0)
			{
				int pos = storeTypeList.indexOf(new Record(profile.getStoreId(), ""));
				storeId = profile.getStoreId();			
				storeTypeSpinner.setSelection(pos + 1,true);
			}
			else
			{ 
				storeTypeSpinner.setSelection(0, false);
				storeId = -1;
			}			
		}
		catch(Exception e)
		{
			Logger.logToMainFile(TAG, e.getMessage());
		}
	}

	/**
	 * Upper-cases the first character: "london" becomes "London". An empty string is returned
	 * unchanged. def must be non-null, because length() is called outside the try.
	 */
	public String capitalize(String def)
	{
		if(def.length() > 0)
		{
			try
			{
				def = Character.toUpperCase(def.charAt(0)) + def.substring(1);
			}
			catch(Exception e)
			{

			}
		}
		return def;
	}

	/**
	 * Does nothing without a loaded library that has sections. The name is looked up through
	 * indexOfSectionByName, and for the country type both the field and profile.country follow the
	 * match.
	 */
	public void applyCountryCode(String countryName, int type)
	{
		Library tempLibrary = ApiClient.countryLibrary;
		if(tempLibrary != null && tempLibrary.sections.size() > 0)
		{
			if(type == countryFieldType)
			{
				Library library = ApiClient.countryLibrary;
				// The name is looked up with indexOfSectionByName, and the result sets the shown
				// name and profile.country. For MSISDN login it also sets the dial code with a
				// leading "+".
				selectedCountry = library.sections.get(library.indexOfSectionByName(countryName));
				countryEdit.setText(selectedCountry.name);
				profile.country = selectedCountry.name;
				if(VariantChecks.usesMsisdnLogin())
				{
					codeEdit.setText("+" + selectedCountry.getDialCode());
				}
			}
			else if(type == countryCodeFieldType)
			{
				Library library = ApiClient.countryLibrary;
				secondSelectedCountry = library.sections.get(library.indexOfSectionByName(countryName));
				drCodeEdit.setText("+" + secondSelectedCountry.getDialCode());
			}
		}
	}

	/**
	 * Finds the country for the given field type from an ISO code. Without a code, it uses the
	 * field's current text or the SIM country. It resets the type's index first, so a failed match
	 * leaves it at -1.
	 */
	public final void preselectCountry(String isoCode, int type)
	{
		if(type == countryFieldType)
		{
			storeCountryIndex = -1;
		}
		else if(type == countryCodeFieldType)
		{
			codeCountryIndex = -1;
		}

		if(ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null)
		{
			// without a code, use the current field value or the SIM country
			if(isoCode == null || isoCode.length() <= 0)
			{
				try{
					if(type == countryFieldType)
					{
						if(((EditText)(countryEdit)).getText().toString().length() > 0 )
						{
							storeCountryIndex = ApiClient.countryLibrary.indexOfSectionByName(((EditText)(countryEdit)).getText().toString());
							selectedCountry = ApiClient.countryLibrary.sections.get(storeCountryIndex);
							isoCode = selectedCountry.getIsoCode();
						}	
						else
						{
							selectedCountry = null;
							TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);			        	    
							if(telMgr != null)
							{
								isoCode = telMgr.getSimCountryIso();
							}	
						}
					}
					else if(type == countryCodeFieldType)
					{
						if(((EditText)(drCodeEdit)).getText().toString().length() > 0 )
						{
							// The dial-code field holds text such as "+49", so it is matched
							// against section labels rather than names.
							codeCountryIndex = ApiClient.countryLibrary.indexOfSectionByLabel(((EditText)(drCodeEdit)).getText().toString());
							secondSelectedCountry = ApiClient.countryLibrary.sections.get(codeCountryIndex);
							isoCode = secondSelectedCountry.getIsoCode();
						}	
						else
						{
							secondSelectedCountry = null;
							TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);			        	    
							if(telMgr != null)
							{
								isoCode = telMgr.getSimCountryIso();
							}	
						}	
					}
				}catch(Throwable exc){
					// Throwable is caught, so a failed lookup or a missing telephony service
					// leaves isoCode as it was instead of stopping the preselection.
					Logger.logException(TAG, exc);
				}
			}
			
			if(isoCode != null && isoCode.length() > 0)
			{
				// The ISO code is matched with indexOfSectionByKey; -1 means no section matches
				// and nothing changes.
				int matchedIndex = ApiClient.countryLibrary.indexOfSectionByKey(isoCode);
				if(matchedIndex > -1)
				{
					if(type == countryFieldType)
					{
						storeCountryIndex  = matchedIndex;
						selectedCountry = ApiClient.countryLibrary.sections.get(matchedIndex);
						countryEdit.setText(selectedCountry.name);
						profile.country = selectedCountry.name;
						if(VariantChecks.usesMsisdnLogin())
						{
							codeEdit.setText("+" + selectedCountry.getDialCode());
						}
					}
					else if(type == countryCodeFieldType)
					{
						codeCountryIndex  = matchedIndex;
						secondSelectedCountry = ApiClient.countryLibrary.sections.get(matchedIndex);
						drCodeEdit.setText("+" + secondSelectedCountry.getDialCode());
					}

				}
			}
			// For either type, the fallback runs only when selectedCountry is still null.
			if(selectedCountry == null)
			{
				fallbackCountry(false, type);
			}

		}
		else
		{
			fallbackCountry(true, type);
		}

	}

	/**
	 * Fills an empty country or dial-code field from the stored prefcountryname. For the country
	 * field only, it also shows a toast unless the host is ProfileViewActivity; the message
	 * depends on whether the library was missing or the automatic choice failed.
	 */
	public void fallbackCountry(boolean isLibraryMissing, int countryType)
	{
		if(countryType == countryFieldType)
		{
			if(StringUtils.textLength(countryEdit) <= 0)
			{
				if(!(this.getActivity()instanceof ProfileViewActivity))
				{
					if(isLibraryMissing)
					{
						DialogUtils.showToastResource(context, R.string.country_list_unavailable, Toast.LENGTH_SHORT);
					}
					else
					{
						DialogUtils.showToastResource(context, R.string.autocountryselectissue1, Toast.LENGTH_SHORT);
					}
				}

				applyCountryCode(prefs.getString("prefcountryname", ""), countryType);
			}

		}
		else if(countryType == countryCodeFieldType)
		{
			if(StringUtils.textLength(drCodeEdit) <= 0)
			{
				applyCountryCode(prefs.getString("prefcountryname", ""), countryType);
			}
		}
	}

	public void reloadPhoto()
	{
		try 
		{
			// Loads the bitmap from photoPath with mode 1, and shows the variant's placeholder
			// when nothing loads.
			Bitmap tempBitmap = BitmapUtils.loadBitmapFromPath(context, photoPath, 1);
			if(tempBitmap != null)
			{
				profileImage.setImageBitmap(tempBitmap);
			}
			else
			{
				profileImage.setImageResource(VariantChecks.usesCameraPlaceholder()?R.drawable.camera_icon_teo:R.drawable.default_img);
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only layout 1 binds the five section containers, so this must not run for other layouts.
	 */
	public void updateLayoutVisibility()
	{
		imageLayout.setVisibility(showImageLayout?View.VISIBLE:View.GONE);
		
		layout1Content.setVisibility(showLayout1Content?View.VISIBLE:View.GONE);

		layout2Content.setVisibility(showLayout2Content?View.VISIBLE:View.GONE);

		layout3Content.setVisibility(showLayout3Content?View.VISIBLE:View.GONE);

		layout4Content.setVisibility(showLayout4Content?View.VISIBLE:View.GONE);

		layout5Content.setVisibility(showLayout5Content?View.VISIBLE:View.GONE);
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 to the fixed temp path, replacing any earlier file,
	 * and points photoPath at it. profile.imageUrl is cleared so the new local file is the one
	 * saveProfile stores. A null bitmap or a write failure ends in the pick error toast.
	 */
	public void saveCroppedPhoto(Bitmap bm)
	{
		if(bm != null)
		{
			try
			{
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				File file = new File(AppConfig.TEMP_FOLDER_LOCATION);
				if(file.exists())
				{
					file.delete();
				}
				// The old file is deleted before a new one is created, so the fixed temp path
				// always holds only the latest photo. photoPath is set before the write.
				file.createNewFile();
				photoPath = file.getAbsolutePath();
				FileOutputStream fos = new FileOutputStream(file);
				try
				{
					fos.write(stream.toByteArray());
				}
				finally
				{
					fos.close();
				}
				stream.close();
				profile.imageUrl = "";
				reloadPhoto();
				return;
			}
			catch(IOException e)
			{
				Logger.logToMainFile(TAG, e.getMessage());
			}
		}
		DialogUtils.showToastResource(context, R.string.pick_picture_error, Toast.LENGTH_SHORT);
	}
	
	/**
	 * Focuses the target view, then posts ScrollToViewTask to this thread's looper so that the
	 * scroll runs after the current call returns.
	 */
	public void scrollToView(final ScrollView scrollView, final View view) 
	{
		try
		{
			view.requestFocus();
			Rect scrollBounds = new Rect();
			scrollView.getHitRect(scrollBounds);
			new Handler().post(new ScrollToViewTask(this, scrollView, view));
		}
		catch(Exception e)
		{
			Logger.logToMainFile(TAG, e.getMessage());
		}
	}
	
}
