/*
 * Runs a screen for adding a new custom loyalty card or editing one passed in through the intent.
 * In edit mode the card's labels fill the form, and dates are chosen through picker dialogs. An
 * image comes back through onActivityResult as either a content URI or a bitmap. submitCard copies
 * the form into the card, builds an XML body and sends it with ApiClient.callService, passing the
 * broadcast action the result should come back on. CardResultReceiver handles that broadcast and,
 * on success, saves the card through DataStore and finishes. The date parts, picturePath,
 * loyaltyCard and editMode are shared between these steps, and editMode must be known before
 * bindViews runs.
 */
package selnevik.vms.ui.teo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.database.DataStore;
import app.log.Logger;
import app.model.AdUnit;
import app.model.ConnectionError;
import app.model.Note;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.ui.DateRangePickerDialog;
import app.ui.listeners2.AddCardDateSetListener;
import app.ui.listeners2.AddCardDismissListener;
import app.ui.listeners2.AddCustomLoyaltyCardClickListener;
import app.ui.listeners2.AddLoyaltyCardClickListener;
import app.ui.listeners2.CardConfirmClickListener;
import app.ui.listeners2.CardDismissClickListener;
import app.ui.listeners2.CustomCardFocusListener;
import app.ui.listeners2.CustomCardSaveListener;
import app.ui.listeners2.ExpiryDateClickListener;
import app.ui.listeners2.ImagePickerItemClickListener;
import app.ui.listeners2.KeyDismissListener;
import app.ui.listeners2.LaunchActivity;
import app.ui.listeners2.LoyaltyCardDateListener;
import app.ui.listeners2.LoyaltyCardFirstFieldFocusListener;
import app.ui.listeners2.LoyaltyCardFourthFieldFocusListener;
import app.ui.listeners2.LoyaltyCardSecondFieldFocusListener;
import app.ui.listeners2.LoyaltyCardThirdFieldFocusListener;
import app.util2.ApiClient;
import app.util2.FontLoader;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import core.text.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import loyaltycommunication.lingerie.R;

/**
 * All state is kept in public fields, and the listener objects created in bindViews and in the
 * field initialisers are each given this activity.
 */
public class AddCustomLoyaltyCard extends LaunchActivity
{
	/**
	 * Read from the "lc_card_editmode" intent extra or from saved state. It chooses the header
	 * text, the update or insert service, and the confirm message.
	 */
	public boolean editMode = false;
	/**
	 * Months are 1-based (1..12), because parseDate adds 1 to Calendar.MONTH and showDatePicker
	 * subtracts it again. A value of 0 means the part was never set.
	 */
	public int startYear, startMonth, startDay, expiryYear, expiryMonth, expiryDay;
	public AdUnit loyaltyCard = null;
	/**
	 * An empty string or null means there is no image. The value comes from the card's text in
	 * edit mode, from a MediaStore lookup, or from the temp JPEG file, and submitCard sends it as
	 * the card text.
	 */
	public String picturePath = "";
	/**
	 * Index 0 is a filler, so a 1-based month indexes the array directly; month 3 gives "Mar".
	 */
	public String[] monthNames = new String[] {"temp","Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	/**
	 * Holds the last picker shown, so showDatePicker can dismiss one that is still open before it
	 * creates another.
	 */
	public DateRangePickerDialog datePicker = null;
	public String logTag = AddCustomLoyaltyCard.class.getSimpleName();
	/**
	 * Created and registered only once in onCreate, then unregistered and set back to null in
	 * onDestroy.
	 */
	public CardResultReceiver resultReceiver = null;
	
	/**
	 * These two listeners are handed to DateRangePickerDialog by showDatePicker, one for the start
	 * date and one for the expiry date.
	 */
	public DatePickerDialog.OnDateSetListener startDateListener = new AddCardDateSetListener(this);
	public DatePickerDialog.OnDateSetListener expiryDateListener = new LoyaltyCardDateListener(this);
	
	/**
	 * Broadcast receiver for lc service card save result..
	 */
	class CardResultReceiver extends BroadcastReceiver
	{
		/**
		 * Dispatches on the intent action. The close action finishes the screen. The update and
		 * insert actions read the Request under "resultMetaData" and, when status is SUCCESS with
		 * NO_ERROR and the payload is not null, show a toast and call onCardSaved. Any other
		 * status goes to ApiClient.handleError.
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent != null)
			{
				if(intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) //close this screen..
				{
					closeScreen();
				}
				else
				{
					Bundle extras = intent.getExtras();
					
					if(extras != null)
					{
						// The result is read only when the intent carries extras and those extras
						// hold "resultMetaData".
						Request m = extras.getParcelable("resultMetaData");
						
						if(m != null)
						{
							if(intent.getAction().equalsIgnoreCase("filter.updatelccustomcard"))
							{
								// The progress dialog is dismissed before the status check, so it
								// closes after both success and failure. A success with a null
								// payload leaves the screen open.
								DialogUtils.dismissProgressDialog();
								if(StatusCode.SUCCESS == m.kind && ConnectionError.NO_ERROR == m.state)
								{
									if(m.payload != null)
									{
										DialogUtils.showToastResourceShort(AddCustomLoyaltyCard.this, R.string.customcard_updaed);
										// The payload is cast to Note, and onCardSaved copies the
										// server's values from it.
										onCardSaved((Note) m.payload);
									}
								}
								else
								{
									ApiClient.handleError(AddCustomLoyaltyCard.this, m);
								}
							}
							else if(intent.getAction().equalsIgnoreCase("filter.addlccustomcard"))
							{
								DialogUtils.dismissProgressDialog();
								if(StatusCode.SUCCESS == m.kind && ConnectionError.NO_ERROR == m.state)
								{
									if(m.payload != null)
									{
										DialogUtils.showToastResourceShort(AddCustomLoyaltyCard.this, R.string.customcard_inserted);
										onCardSaved((Note) m.payload);
									}
								}
								else
								{
									ApiClient.handleError(AddCustomLoyaltyCard.this, m);
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_custom_loyalty_card);
		
		ItemAnalytics.logViewItem("Add Custom Card");
		// Registers for the close action plus the two actions submitCard passes as methodName, so
		// each save result is delivered back here.
		if (resultReceiver == null)
		{
			resultReceiver = new CardResultReceiver();
			
			IntentFilter filter = new IntentFilter();
			filter.addAction("filter.killYourselfNow");
			filter.addAction("filter.updatelccustomcard");
			filter.addAction("filter.addlccustomcard");
			AppUtils.registerReceiver(AddCustomLoyaltyCard.this, resultReceiver, filter);
		}
		
		Intent intent = getIntent();
		if(intent != null)
		{
			// Both extras use the same keys that onSaveInstanceState writes.
			loyaltyCard = intent.getParcelableExtra("loyaltycardlistItem");
			editMode = intent.getBooleanExtra("lc_card_editmode", false);
		}
		
		// After recreation, the card is restored only if the intent gave none, while editMode is
		// always taken from the bundle.
		if(savedInstanceState != null)
		{
			if(loyaltyCard == null)
				loyaltyCard = savedInstanceState.getParcelable("loyaltycardlistItem");
			editMode = savedInstanceState.getBoolean("lc_card_editmode", false);
		}
		
		// bindViews must come first because populateFields writes into the views it binds, and
		// bindViews reads editMode to set the labels.
		bindViews();
		populateFields();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		Logger.logToMainFile(logTag, "onStart() :");
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Stores the card as it stands, including any changes submitCard has already copied into
		// it.
		outState.putParcelable("loyaltycardlistItem", loyaltyCard);
		outState.putBoolean("lc_card_editmode", editMode);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregisters the receiver and drops it, so no save result reaches this destroyed
		// instance.
		AppUtils.unregisterReceiver(AddCustomLoyaltyCard.this, resultReceiver);
		resultReceiver = null;
		DialogUtils.dismissAllDialogs(AddCustomLoyaltyCard.this);
		confirmDialog = DialogUtils.dismissDialog(confirmDialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		// Ask before closing when BACK is pressed
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// super.onKeyDown is skipped for BACK, so leaving the screen is left to confirmExit
			// and the dialog it may show.
			confirmExit();
			return false;
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	/**
	 * Populate fields with the card being edited..
	 */
	public void populateFields()
	{
		// Only edit mode fills the form. The label mapping here (title, name, header, body,
		// footer, top, left, right) is the same one submitCard writes.
		if(editMode)
		{
			if(loyaltyCard == null)
				return;
			
			storeNameInput.setText(loyaltyCard.title);
			cardTitleInput.setText(loyaltyCard.name);
			firstNameInput.setText(loyaltyCard.headerLabel.key);
			lastNameInput.setText(loyaltyCard.bodyLabel.key);
			membershipIdInput.setText(loyaltyCard.footerLabel.key);
			cardTypeInput.setText(loyaltyCard.topLabel.key);
			
			// An empty start label parses as today, so the view shows today's date. For day 7 and
			// month 3 the text reads 7/Mar/<year> with a trailing space.
			parseDate(loyaltyCard.leftLabel.key.trim(), true);
			// If parsing fails, the fields keep their old values, which are 0 on a fresh screen,
			// so the view is cleared instead of showing a bad date.
			if(startDay > 0 && startYear > 0 && startMonth > 0 && startMonth < monthNames.length)
				startDateView.setText(new StringBuilder().append(startDay).append("/").append(monthNames[startMonth]).append("/").append(startYear).append(" "));
			else
				startDateView.setText("");
			
			parseDate(loyaltyCard.rightLabel.key.trim(), false);
			if(expiryDay > 0 && expiryYear > 0 && expiryMonth > 0 && expiryMonth < monthNames.length)
				expiryDateView.setText(new StringBuilder().append(expiryDay).append("/").append(monthNames[expiryMonth]).append("/").append(expiryYear).append(" "));
			else
				expiryDateView.setText("");
			
			// A non-blank card text is loaded with Picasso, showing a loading drawable and falling
			// back to the default icon on error. Keeping it in picturePath means submitCard sends
			// the same image back.
			if(loyaltyCard.text != null && loyaltyCard.text.trim().length() > 0)
			{
				RequestCreator request = Picasso.with(this).load(loyaltyCard.text);
				request.placeholder(R.drawable.loading120);
				request.error(R.drawable.lc_default_icon);
				request.into(thumbnailView, null);
				
				picturePath = loyaltyCard.text;
			}
			else
				thumbnailView.setImageResource(R.drawable.lc_default_icon);
		}
	}
	
	/**
	 * Capitalize the first letter of the string..
	 */
	public String capitalizeFirst(String s)
	{
		// s must not be null; an empty string is returned unchanged. For example, "gold" becomes
		// "Gold".
		if(s.length() > 0)
		{
			try
			{
				return Character.toUpperCase(s.charAt(0)) + s.substring(1);
			}
			catch (Exception e){}
		}
		
		return s;
	}
	
	/**
	 * check for form fields if app contains any data in form.
	 */
	public boolean hasUnsavedChanges()
	{
		// In edit mode this always returns true, so confirmExit always asks. In add mode it
		// returns false only when every input, both date views and picturePath are empty.
		if(!editMode && (StringUtils.lengthOf(storeNameInput) <= 0 && StringUtils.lengthOf(cardTitleInput) <= 0 
		&& StringUtils.lengthOf(cardTypeInput) <= 0 && StringUtils.lengthOf(membershipIdInput) <= 0
		&& StringUtils.lengthOf(firstNameInput) <= 0 && StringUtils.lengthOf(lastNameInput) <= 0
		&& startDateView.getText().toString().trim().length() <= 0 && expiryDateView.getText().toString().trim().length() <= 0
		&& (picturePath == null || picturePath.length() <= 0)))
			return false;
		else
			return true;
	}
	
	/**
	 * Check for fields validation..
	 */
	public boolean validateFields()
	{
		// Store name, card title, card type and membership id are required. The names, dates and
		// image are optional.
		if(StringUtils.lengthOf(storeNameInput) <= 0 || StringUtils.lengthOf(cardTitleInput) <= 0 || StringUtils.lengthOf(cardTypeInput) <= 0 || StringUtils.lengthOf(membershipIdInput) <= 0)
		{
			DialogUtils.showToastResourceShort(this, R.string.error_fields);
			return false;
		}
		else
			return true;
	}
	
	/**
	 * Show picture options..
	 */
	public void showPictureOptions()
	{
		// The dialog cannot be closed by touching outside or by the default cancel. Key presses go
		// to KeyDismissListener, and item taps go to ImagePickerItemClickListener, which is given
		// the dialog.
		final Dialog dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.list_custom_alert);
		
		// The title view is looked up inside the R.id.dialog container of the list_custom_alert
		// layout.
		TextView alertTitle = (TextView) dialog.findViewById(R.id.dialog).findViewById(R.id.alert_title);
		//set fonts for text items
		if(VariantChecks.matchesGroupPa())
		{
			if(FontLoader.regularTypeface != null)
			{
				if(alertTitle != null)
					alertTitle.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}
		}
		
		alertTitle.setText(R.string.profileimagechange);
		
		// Two options are offered, in this order: take a new picture, then choose an existing one.
		// The click listener receives the tapped position.
		String[] values = new String[] {getString(R.string.vmsOptionMenuTakePicture), getString(R.string.vmsOptionMenuTakeExistingPicture)};
		final ListView lv = (ListView)dialog.findViewById(R.id.list);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.alert_list_item, R.id.text, values);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new ImagePickerItemClickListener(this, dialog));
		
		dialog.setOnKeyListener(new KeyDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Save card details and call method to save card in server..
	 */
	public void submitCard()
	{
		if(validateFields())
		{
			// In add mode no card is passed in, so a new AdUnit is created to hold the form
			// values.
			if(loyaltyCard == null)
				loyaltyCard = new AdUnit();
			
			loyaltyCard.version = 0;
			// A new card is sent with id 0, and onCardSaved later replaces it with the id from the
			// result Note.
			loyaltyCard.id = editMode ? loyaltyCard.id : 0; //card id..
			loyaltyCard.title = StringUtils.textOf(storeNameInput); //store name..
			loyaltyCard.name = StringUtils.textOf(cardTitleInput); //card title..
			loyaltyCard.topLabel.key = StringUtils.textOf(cardTypeInput); //card type..
			loyaltyCard.topLabel.colorIndex = 1; 
			loyaltyCard.headerLabel.key = StringUtils.textOf(firstNameInput); //first name..
			loyaltyCard.headerLabel.colorIndex = 1;
			loyaltyCard.bodyLabel.key = StringUtils.textOf(lastNameInput); //last name..
			loyaltyCard.bodyLabel.colorIndex = 1;
			
			//start date or issue date..
			loyaltyCard.leftLabel.key = startDay + "/" + startMonth + "/" + startYear;
			// The start date above is written as day/month/year with a numeric month, for example
			// 7/3/<year>, which is the form parseDate splits. Parts that were never set give
			// 0/0/0.
			loyaltyCard.leftLabel.colorIndex = 1;
			
			//expiry date..
			loyaltyCard.rightLabel.key = expiryDay + "/" + expiryMonth + "/" + expiryYear;
			loyaltyCard.rightLabel.colorIndex = 1;
			
			//membership id..
			loyaltyCard.footerLabel.key = StringUtils.textOf(membershipIdInput);
			loyaltyCard.footerLabel.colorIndex = 1;
			
			//default description..
			if(loyaltyCard.description == null || loyaltyCard.description.trim().length() <= 0)
				loyaltyCard.description = getString(R.string.carddesc); 
			
			//image path..
			loyaltyCard.text = picturePath;
			
			// The progress dialog stays up until CardResultReceiver handles the matching update or
			// insert broadcast.
			DialogUtils.showProgressDialog2(AddCustomLoyaltyCard.this,"", "", true, null);
			
			String serviceName = "";
			String methodName = "";
			
			String mailMessage = "";
			String username = CommonFunctions.getPrefString(AddCustomLoyaltyCard.this, "prefuniqueauthid");
			
			// The mail message, service path and result action all follow editMode. methodName
			// matches one of the actions registered in onCreate.
			if(editMode)
			{
				mailMessage = "id.updatelccustomcard";
				serviceName = "/UpdateCustomCard";
				methodName = "filter.updatelccustomcard";
			}
			else
			{
				mailMessage = "id.addlccustomcard";
				serviceName = "/InsertCustomCard";
				methodName = "filter.addlccustomcard";
			}
			
			// For the GroupT variant a blank brandName is filled from a stored preference, because
			// it is sent as UserAuthToken in the XML.
			if(VariantChecks.matchesGroupT() && AppConfig.brandName.trim().length() <= 0)
				AppConfig.brandName = CommonFunctions.getStringPref(AddCustomLoyaltyCard.this, "UserAuthTokenKey");
			
			// A linked chain of PathNode values: the mail message, the image path,
			// "thumbnailmetadata", the stored auth id, and the "uniqueRegisteredId" key. The
			// contact id is then looked up from this chain with that key.
			PathNode mailParams = new PathNode(mailMessage, new PathNode(picturePath, new PathNode("thumbnailmetadata", new PathNode(username, new PathNode("uniqueRegisteredId", null)))));
			
			//Pick user contact id..
			String contactId = AppUtils.findReferenceValue(mailParams, "uniqueRegisteredId");
			
			// User text goes through escapeXml, while ids and dates are built from numbers and
			// strings. The closing CardXml and Result tags are added by StringUtils.appendAndBuild
			// in the call below.
			StringBuilder xmlData = new StringBuilder();
			xmlData.append("<Result>")
			.append("<ServiceAuthToken>" + AppConfig.AuthKey + "</ServiceAuthToken>")
			.append("<UserAuthToken>" + AppConfig.brandName + "</UserAuthToken>")
			.append("<AppId>" + AppConfig.buildNumber + "</AppId>")
			.append("<CardXml>")
			.append("<Card>")
			.append("<CardId>" + loyaltyCard.id + "</CardId>")
			.append("<ContactId>" + contactId + "</ContactId>")
			.append("<StoreName>" + escapeXml(loyaltyCard.title) + "</StoreName>")
			.append("<CardTitle>" + escapeXml(loyaltyCard.name) + "</CardTitle>")
			.append("<CardDescription>" + escapeXml(loyaltyCard.description) + "</CardDescription>")
			.append("<CardType>" + escapeXml(loyaltyCard.topLabel.key) + "</CardType>")
			.append("<FirstName>" + escapeXml(loyaltyCard.headerLabel.key) + "</FirstName>")
			.append("<LastName>" + escapeXml(loyaltyCard.bodyLabel.key) + "</LastName>")
			.append("<StartDate>" + loyaltyCard.leftLabel.key + "</StartDate>")
			.append("<ExpiryDate>" + loyaltyCard.rightLabel.key + "</ExpiryDate>")
			.append("<MembershipId>" + escapeXml(loyaltyCard.footerLabel.key) + "</MembershipId>")
			.append("</Card>");
			
			ApiClient.callService(AddCustomLoyaltyCard.this, mailParams, serviceName, methodName, null, StringUtils.appendAndBuild(xmlData, "</CardXml>", "</Result>"));
		}
	}
	
	/**
	 * Escape user text placed inside the request xml..
	 */
	private static String escapeXml(String value)
	{
		// A null value stays null, which string concatenation writes as "null". For example, A&B
		// <x> becomes A&amp;B &lt;x&gt;.
		if(value == null)
			return null;
		// The ampersand must be replaced first. Otherwise the ampersands added by the later
		// replacements would be escaped again, and "<" would end up as "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Store the saved card locally and close the screen..
	 * @param note saved card result
	 */
	public void onCardSaved(Note note)
	{
		// A null Note is ignored. note.author must hold an integer string, because
		// Integer.parseInt throws otherwise.
		if(note != null)
		{
			loyaltyCard.id = Integer.parseInt(note.author); //card id..
			loyaltyCard.text = note.createdAt; //picturepath..
			loyaltyCard.bottomLabel.key = note.getContent();
			loyaltyCard.bottomLabel.colorIndex = 1;
			
			// The card is stored locally only after the server's id, image and bottom label have
			// been copied into it.
			DataStore.saveCustomLoyaltyCard(AddCustomLoyaltyCard.this, loyaltyCard); //update/insert card..
			
			closeScreen(); //finish screen..
		}
	}
	
	/**
	 * Parse the date provided as input..
	 * @param dateText date as day/month/year, empty for today
	 */
	public void parseDate(String dateText, boolean isStartDate)
	{
		// Any failure, such as fewer than three parts, a non-number or a null text, is caught and
		// logged. Parts assigned before the failure keep their new values. For "7/3/Y", the year
		// is parsed first from arr[2] and fails, leaving month and day as they were.
		try
		{
			if(isStartDate)
			{
				if(dateText.equalsIgnoreCase(""))
				{
					// Calendar.MONTH is 0-based, so 1 is added to match the 1-based month used
					// elsewhere.
					Calendar calendar = Calendar.getInstance();
					startYear =  calendar.get(Calendar.YEAR);
					startMonth = calendar.get(Calendar.MONTH) + 1;
					startDay = calendar.get(Calendar.DAY_OF_MONTH);
				}
				else
				{
					String[] arr = dateText.split("/");
					startYear = Integer.parseInt(arr[2].trim());
					startMonth = Integer.parseInt(arr[1].trim());
					startDay = Integer.parseInt(arr[0].trim());
				}
			}
			else
			{
				if(dateText.equalsIgnoreCase(""))
				{
					Calendar calendar = Calendar.getInstance();
					expiryYear =  calendar.get(Calendar.YEAR);
					expiryMonth = calendar.get(Calendar.MONTH) + 1;
					expiryDay = calendar.get(Calendar.DAY_OF_MONTH);
				}
				else
				{
					String[] arr = dateText.split("/");
					expiryYear = Integer.parseInt(arr[2].trim());
					expiryMonth = Integer.parseInt(arr[1].trim());
					expiryDay = Integer.parseInt(arr[0].trim());
				}
			}
		
		}
		catch (Exception e) 
		{
			Logger.logToMainFile(logTag, e.getMessage());
		}
	}
	
	/**
	 * Ask for confirmation if there is unsaved data..
	 */
	public void confirmExit()
	{
		// Closes at once when hasUnsavedChanges is false; otherwise it asks whether to save first.
		if(!hasUnsavedChanges())
			closeScreen();
		else
		{
			// Any earlier confirm dialog is dismissed before a new one replaces it, so at most one
			// is open.
			confirmDialog = DialogUtils.dismissDialog(confirmDialog);
			confirmDialog = DialogUtils.createTeoAlertDialog(this);
			
			confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			
			((TextView) confirmDialog.findViewById(R.id.alert_title)).setText(editMode ? R.string.cardupdateconfirm : R.string.cardsaveconfirm);
			((Button) confirmDialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
			((Button) confirmDialog.findViewById(R.id.btn_no)).setText(R.string.no);
			((Button) confirmDialog.findViewById(R.id.btn_cancel)).setText(R.string.buttonCancel);
			((Button) confirmDialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);
			
			((Button) confirmDialog.findViewById(R.id.btn_no)).setOnClickListener(new CardConfirmClickListener(this));
			((Button) confirmDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new CardDismissClickListener(this));
			((Button) confirmDialog.findViewById(R.id.btn_yes)).setOnClickListener(new AddCardDismissListener(this));
			// The yes, no and cancel buttons go to AddCardDismissListener,
			// CardConfirmClickListener and CardDismissClickListener, in that order.
			confirmDialog.show();
		}
	}
	
	public void closeScreen()
	{
		finish();
		// Passing 0,0 after finish removes the exit animation.
		overridePendingTransition(0,0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// This result carries a content URI. The path comes from the MediaStore DATA column, and
		// when that lookup returns null, picturePath becomes null and the thumbnail is left
		// unchanged.
		if (requestCode == 1959 && resultCode == RESULT_OK && data != null) 
		{
			Uri selectedImage = data.getData();
			if(selectedImage != null) 
			{
				picturePath = getPathFromUri(selectedImage);
				
				if (picturePath != null) 
					loadThumbnail();
			}
		}
		else if(requestCode == 1958 && resultCode == RESULT_OK )
		{
			// This result must carry a Bitmap under the "data" extra; otherwise an error toast is
			// shown.
			if(data == null || data.getExtras() == null)
			{
				DialogUtils.showToastResource(this, R.string.pick_picture_error, Toast.LENGTH_SHORT);
				return;
			}
			
			Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
			if(thumbnail != null)
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The bitmap is written as a JPEG at quality 100 to the file named by
				// AppConfig.tempImagePath. Any earlier file there is replaced.
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				
				File file = new File(AppConfig.tempImagePath);
				
				// Any earlier file at the temp path is deleted and created again before the new
				// bytes are written.
				if(file.exists())
					file.delete();
				try 
				{
					file.createNewFile();
					picturePath = file.getAbsolutePath();
					
					FileOutputStream fo = new FileOutputStream(file);
					fo.write(bytes.toByteArray());
					bytes.close();
					fo.close();
					
					// The thumbnail is loaded only after the file is fully written and closed.
					loadThumbnail();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
			else
				DialogUtils.showToastResource(this, R.string.pick_picture_error, Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * load thumbnail image into imageview..
	 */
	public void loadThumbnail()
	{
		try {
				// A null bitmap shows the default icon, and any exception is printed while the
				// current image is left in place.
				Bitmap bm = BitmapUtils.loadBitmapFromPath(this, picturePath, 2);
				
				if (bm != null) 
					thumbnailView.setImageBitmap(bm);
				else 
					thumbnailView.setImageResource(R.drawable.lc_default_icon);
			
			} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Get picture path from URI
	 */
	public String getPathFromUri(Uri selectedImage)
	{
		// This local picturePath hides the field. It returns null when the cursor has no first row
		// or when any Throwable, including a null cursor, is caught.
		String picturePath = null;
		try
		{
			// getting picture path
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(selectedImage, filePathColumn, null,null, null);
			
			if (cursor.moveToFirst()) 
			{
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				picturePath = cursor.getString(columnIndex);
			}
		}
		catch(Throwable e)
		{
			Logger.logException(logTag, e);
		}
		
		return picturePath;
	}
	
	/**
	 * These static accessors read and write the date fields of the given instance, and each setter
	 * returns the value it stored.
	 */
	public static int setStartYear(AddCustomLoyaltyCard card, int val)
	{
		card.startYear = val;
		return val;
	}
	
	public static int getStartYear(AddCustomLoyaltyCard card)
	{
		return card.startYear;
	}
	
	public static int setStartMonth(AddCustomLoyaltyCard card, int val)
	{
		card.startMonth = val;
		return val;
	}
	
	public static int getStartMonth(AddCustomLoyaltyCard card)
	{
		return card.startMonth;
	}
	
	public static int setExpiryYear(AddCustomLoyaltyCard card, int val)
	{
		card.expiryYear = val;
		return val;
	}
	
	public static int getExpiryYear(AddCustomLoyaltyCard card)
	{
		return card.expiryYear;
	}
	
	public static int setExpiryMonth(AddCustomLoyaltyCard card, int val)
	{
		card.expiryMonth = val;
		return val;
	}
	
	public static int getExpiryMonth(AddCustomLoyaltyCard card)
	{
		return card.expiryMonth;
	}
	
	public static int setStartDay(AddCustomLoyaltyCard card, int val)
	{
		card.startDay = val;
		return val;
	}
	
	public static int getStartDay(AddCustomLoyaltyCard card)
	{
		return card.startDay;
	}
	
	public static int setExpiryDay(AddCustomLoyaltyCard card, int val)
	{
		card.expiryDay = val;
		return val;
	}
	
	public static int getExpiryDay(AddCustomLoyaltyCard card)
	{
		return card.expiryDay;
	}
	
	public static Dialog getConfirmDialog(AddCustomLoyaltyCard card)
	{
		// Returns null until confirmExit has created a dialog.
		return card.confirmDialog;
	}
	
	/**
	 * Show date dialog..
	 * @param isStartDate true for the start date, false for the expiry date
	 */
	public void showDatePicker(boolean isStartDate)
	{
		Calendar cal = Calendar.getInstance();
		
		if(isStartDate)
		{
			// Values that were never set (year 0) or are out of range are replaced with today
			// before the picker opens.
			if(!(startYear > 0) || !(startMonth >= 0 && startMonth <= 12) || !(startDay >= 0 && startDay <= 31))
				 parseDate("", isStartDate);
		}
		else
		{
			if(!(expiryYear > 0) || !(expiryMonth >= 0 && expiryMonth <= 12) || !(expiryDay >= 0 && expiryDay <= 31))
				 parseDate("", isStartDate);
		}
		
		//dismiss previous picker..
		if(datePicker != null && datePicker.isShowing())
			datePicker.dismiss();
		
		int day;
		int month;
		int year;
		
		if(isStartDate)
		{
			day = startDay;
			// Turns the 1-based month back into the 0-based Calendar form; for example, month 3
			// opens the picker at 2.
			month = startMonth - 1 ;
			year = startYear;
			
			datePicker = new DateRangePickerDialog(this, startDateListener, year, month, day);
			datePicker.limitToRange = false;
		}
		else
		{
			day = expiryDay;
			month = expiryMonth - 1 ;
			year = expiryYear;
			
			datePicker = new DateRangePickerDialog(this, expiryDateListener, year,month, day);
			// The expiry picker gets the start date as its minimum, with the month in 0-based form
			// as well.
			datePicker.minDay = startDay;
			datePicker.minMonth = startMonth - 1;
			datePicker.minYear = startYear;
			datePicker.limitToRange = false;
		}
		
		datePicker.show(); //show date picker..
	}
	
	/**
	 * The view fields stay null until bindViews runs.
	 */
	public EditText storeNameInput,cardTitleInput,cardTypeInput,firstNameInput,lastNameInput,membershipIdInput;
	public TextView startDateView, expiryDateView; public ImageView thumbnailView;
	public Button updateButton;
	/**
	 * Replaced by confirmExit and dismissed in onDestroy.
	 */
	public Dialog confirmDialog;
	
	public void bindViews()
	{
		storeNameInput = (EditText) findViewById(R.id.storename);
		cardTitleInput = (EditText) findViewById(R.id.cardtitle);
		cardTypeInput = (EditText) findViewById(R.id.cardtype);
		firstNameInput = (EditText) findViewById(R.id.firstname);
		lastNameInput = (EditText) findViewById(R.id.lastname);
		membershipIdInput = (EditText) findViewById(R.id.membershipid);
		
		startDateView = (TextView) findViewById(R.id.startdate);
		expiryDateView = (TextView) findViewById(R.id.expirydate);
		updateButton = (Button) findViewById(R.id.buttonupdate);
		thumbnailView = (ImageView) findViewById(R.id.thumbnail);
		
		// Edit mode changes only the header text and the save button label. Everything else is
		// bound the same way in both modes.
		if(editMode)
		{
			// set header label..
			TextView title = (TextView) findViewById(R.id.header_title);
			title.setText(R.string.edit_custom_card);
			
			// Set button label..
			updateButton.setText(R.string.update);
		}
		
		//if premium app..
		if(VariantChecks.isPremiumGroup())
		{
			storeNameInput.setHint(R.string.issuer);
			cardTitleInput.setHint(R.string.cardname);
		}
		
		//apply fonts..
		if(VariantChecks.matchesGroupPa())
		{
			TextView titleView = (TextView) findViewById(R.id.header_title);
			Button updateBtn = updateButton;
			
			if(FontLoader.boldTypeface != null)
			{
				if(titleView != null)
					titleView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				if(updateBtn != null)
					updateBtn.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
			}
			
			TextView storeNameView = storeNameInput;
			if(FontLoader.regularTypeface != null && storeNameView != null)
				storeNameView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			TextView cardTitleView = cardTitleInput;
			if(FontLoader.regularTypeface != null && cardTitleView != null)
				cardTitleView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			TextView cardTypeView = cardTypeInput;
			if(FontLoader.regularTypeface != null && cardTypeView != null)
				cardTypeView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			TextView firstNameView = firstNameInput;
			if(FontLoader.regularTypeface != null && firstNameView != null)
				firstNameView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			TextView lastNameView = lastNameInput;
			if(FontLoader.regularTypeface != null && lastNameView != null)
				lastNameView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			TextView memberIdView = membershipIdInput;
			if(FontLoader.regularTypeface != null && memberIdView != null)
				memberIdView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			TextView startDateView1 = startDateView;
			if(FontLoader.regularTypeface != null && startDateView1 != null)
				startDateView1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			TextView expiryDateView1 = expiryDateView;
			if(FontLoader.regularTypeface != null && expiryDateView1 != null)
				expiryDateView1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
		}
		
		//show divider line..
		if(VariantChecks.matchesGroupB())
			findViewById(R.id.line_view).setVisibility(View.VISIBLE);
		
		//handle save..
		updateButton.setOnClickListener(new CustomCardSaveListener(this));
		//set click listener..
		thumbnailView.setOnClickListener(new AddLoyaltyCardClickListener(this));
		startDateView.setOnClickListener(new AddCustomLoyaltyCardClickListener(this));
		expiryDateView.setOnClickListener(new ExpiryDateClickListener(this));
		storeNameInput.setOnFocusChangeListener(new LoyaltyCardFirstFieldFocusListener(this));
		cardTitleInput.setOnFocusChangeListener(new LoyaltyCardSecondFieldFocusListener(this));
		cardTypeInput.setOnFocusChangeListener(new LoyaltyCardThirdFieldFocusListener(this));
		firstNameInput.setOnFocusChangeListener(new LoyaltyCardFourthFieldFocusListener(this));
		lastNameInput.setOnFocusChangeListener(new CustomCardFocusListener(this));
	}
}
