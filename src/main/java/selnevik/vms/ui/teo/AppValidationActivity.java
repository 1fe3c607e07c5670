/*
 * Runs the app's startup validation before the home screen opens. onCreate sets up the screen for
 * the build variant, registers ValidationReceiver for the response actions and calls activateApp.
 * Each step sends a request through ApiClient.sendRequest with a filter action; the receiver
 * matches that action on the response and calls the next step, so control alternates between the
 * request methods and the receiver's branches. State passes between steps through shared
 * preferences such as isappvalid, uniqueactivationkey, prefuniqueauthid, vehicleregisterdonepref,
 * showcategorylistting and launchBeacon. The flow ends in openHome, in finish, or in an alert,
 * terms or permission dialog.
 */
package selnevik.vms.ui.teo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.analytics.ItemAnalytics;
import location.LocationHelper;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.GymData;
import app.model.Note;
import app.model.PathNode;
import app.model.Queue;
import app.model.Request;
import app.model.StatusCode;
import app.ui.listeners2.AccountConfirmClickListener;
import app.ui.listeners2.AppValidationClickListener;
import app.ui.listeners2.AppValidationClickListener2;
import app.ui.listeners2.AppValidationClickListener3;
import app.ui.listeners2.AppValidationOkListener;
import app.ui.listeners2.BackKeyListener2;
import app.ui.listeners2.DismissClickListener3;
import app.ui.listeners2.LaunchActivity;
import app.ui.listeners2.ValidationScrollListener;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.PermissionHelper;
import app.util2.VariantChecks;
import core.text.StringUtils;

import selnevik.vms.customviews.CustomWebview;

import loyaltycommunication.lingerie.R;

public class AppValidationActivity extends LaunchActivity
	{

	/**
	 * Created and registered once in onCreate, unregistered and set back to null in onDestroy; the
	 * null check in onCreate prevents a second registration on the same instance.
	 */
	public ValidationReceiver validationReceiver = null;

	public String logTag = AppValidationActivity.class.getSimpleName ();

	/**
	 * The one alert used by navigateByStatus and showContactAlert; each passes the old value
	 * through DialogUtils.dismissDialog before building a new dialog, so a stale alert is not left
	 * behind.
	 */
	public Dialog alertDialog = null;

	/**
	 * Handled the same way as alertDialog, but only showTermsDialog replaces it.
	 */
	public Dialog termsDialog = null;


	/**
	 * These static getters take the activity as an argument and return its fields, so code holding
	 * only an activity reference can reach the dialogs and the log tag.
	 */
	public static Dialog getAlertDialog ( AppValidationActivity activity )
	{
		return activity.alertDialog;
	}


	public static Dialog getTermsDialog ( AppValidationActivity activity )
	{
		return activity.termsDialog;
	}


	public static String getLogTag ( AppValidationActivity activity )
	{
		return activity.logTag;
	}


	/**
	 * The receiver is registered before activateApp and ApiClient.checkAppStartup run, so it is
	 * already listening when their responses are broadcast.
	 */
	@Override
	public void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );

		// Android requires window features to be requested before setContentView.
		requestWindowFeature ( Window.FEATURE_NO_TITLE );

		setContentView ( R.layout.app_validity );

		ItemAnalytics.logViewItem ( "App Validity Screen" );

		// The bold face is applied only when FontLoader has loaded one, and any view the layout
		// lacks is skipped.
		if ( VariantChecks.matchesGroupPa () )
		{
			TextView textView = ( TextView ) findViewById ( R.id.text1 );

			if ( FontLoader.boldTypeface != null && textView != null )
			{
				textView.setTypeface ( FontLoader.boldTypeface , Typeface.NORMAL );
			}

			textView = ( TextView ) findViewById ( R.id.appname );

			if ( FontLoader.boldTypeface != null && textView != null )
			{
				textView.setTypeface ( FontLoader.boldTypeface , Typeface.NORMAL );
			}
		}

		// The tb variant shows logo_tb instead of logo. The gym variant hides both logos, both
		// texts and the progress bar and shows only header_view.
		if ( VariantChecks.isTb () )
		{
			ImageView logoView = ( ImageView ) findViewById ( R.id.logo );
			logoView.setVisibility ( View.GONE );
			logoView = ( ImageView ) findViewById ( R.id.logo_tb );
			logoView.setVisibility ( View.VISIBLE );
		}
		else if ( VariantChecks.isGymVariant () )
		{
			ImageView logoView = ( ImageView ) findViewById ( R.id.logo );
			logoView.setVisibility ( View.GONE );
			logoView = ( ImageView ) findViewById ( R.id.logo_tb );
			logoView.setVisibility ( View.GONE );

			logoView = ( ImageView ) findViewById ( R.id.header_view );
			logoView.setVisibility ( View.VISIBLE );

			TextView textView = ( TextView ) findViewById ( R.id.text1 );
			textView.setVisibility ( View.GONE );

			textView = ( TextView ) findViewById ( R.id.appname );
			textView.setVisibility ( View.GONE );

			ProgressBar progressBar = ( ProgressBar ) findViewById ( R.id.progress_bar );
			progressBar.setVisibility ( View.GONE );
		}

		// The flag is seeded to true only when the key is missing, so a value stored by an earlier
		// categories response is kept until the teocategoriescount branch writes it again.
		boolean showCatList = getSharedPreferences ( "account_data" ,
				MODE_PRIVATE ).contains ( "showcategorylistting" );

		if ( !showCatList )
		{
			CommonFunctions.putBooleanPref ( this ,
					"showcategorylistting" , true );
		}

		if ( validationReceiver == null )
		{
			validationReceiver = new ValidationReceiver ();

			IntentFilter validationFilter = new IntentFilter ();

			// Only large-group variants listen for the validation, category and paid-status
			// responses. Gym variants also listen for gym data and location selection, and other
			// small-group variants for location selection. Every variant listens for the kill
			// action and both terms actions.
			if ( VariantChecks.isLargeGroup () )
			{
				StringUtils.addActions ( validationFilter , "filter.updateappversion" ,
						"filter.generateuniquekey" , "filter.isuserblocked" ,
						"filter.vehregalreadydone" );
				validationFilter.addAction ( "filter.teocategoriescount" );
				validationFilter.addAction ( "filter.checkpaidstatus" );

				if ( VariantChecks.isGymVariant () )
				{
					validationFilter.addAction ( "filter.fetchgymdata" );
					validationFilter.addAction ( "filter.locationselection" );
				}
				else if ( VariantChecks.matchesGroupSmall () )
				{
					validationFilter.addAction ( "filter.locationselection" );
				}
			}

			validationFilter.addAction ( "filter.killYourselfNow" );

			validationFilter.addAction ( "filter.getupdatedterms" );
			validationFilter.addAction ( "filter.settermsacceptance" );

			AppUtils.registerReceiver ( this , validationReceiver , validationFilter );
		}

		activateApp ();

		ApiClient.checkAppStartup ( this , true );
	}


	/**
	 * Builds the home intent through ApiClient, starts it and finishes this screen.
	 * overridePendingTransition(0, 0) comes after finish so the switch runs without an animation.
	 */
	public void openHome ()
	{
		Intent homeActIntent = ApiClient.buildHomeIntent ( this , null , false , false );
		startActivity ( homeActIntent );
		finish ();
		overridePendingTransition ( 0 , 0 );
	}


	// Refreshes the location state and reports whether location is available.
	public boolean checkLocationEnabled ()
	{
		LocationHelper.updateLocation ( this );

		// LocationHelper.locationAvailable is read only after updateLocation, so the result
		// reflects that refresh.
		if ( LocationHelper.locationAvailable )
		{
			return true;
		}

		return false;
	}


	// Continues the startup flow once location is available.
	public void continueAfterLocation ()
	{
		// Only small-group variants continue here. The checks run in order and the first match
		// wins; for example, a gym variant always fetches gym data, and that response then calls
		// fetchCategories.
		if ( VariantChecks.matchesGroupSmall () )
		{
			if ( VariantChecks.isGymVariant () )
			{
				fetchGymData ();
			}
			else if ( VariantChecks.isNudgeIt () )
			{

				fetchCategories ();
			}
			else if ( VariantChecks.isLingerie () )
			{

				fetchCategories ();
			}
			else if ( VariantChecks.isTeoOrDemoOrMovie () )
			{
				fetchCategories ();
			}
			else if ( VariantChecks.isDirectHomeVariant () )
			{
				openHome ();
			}
			else if ( VariantChecks.isPremiumGroup () )
			{
				openHome ();
			}



		}
	}


	@Override
	public void onResume ()
	{
		super.onResume ();
	}


	@Override
	public void onPause ()
	{
		super.onPause ();
	}


	@Override
	public void onStop ()
	{
		super.onStop ();
	}


	@Override
	public void onStart ()
	{
		super.onStart ();

		Logger.logToMainFile ( logTag , "onStart() :" );
	}


	@Override
	public void onDestroy ()
	{
		super.onDestroy ();

		// If unregistering throws, only the message is logged and the field keeps its value. The
		// dialogs are dismissed in either case.
		if ( validationReceiver != null )
		{
			try
			{
				AppUtils.unregisterReceiver ( this , validationReceiver );
				validationReceiver = null;
			}
			catch ( Exception e )
			{
				Logger.logToMainFile ( logTag , e.getMessage () );
			}
		}

		DialogUtils.dismissAllDialogs ( this );
	}


	/**
	 * Paid variants are marked valid locally and skip the server. Other variants first need an
	 * activation key: with no stored key, or only a blank one, a key is requested; once a key is
	 * stored, the version update is sent with it.
	 */
	public void activateApp ()
	{
		if ( VariantChecks.isPaidVariant () )
		{
			CommonFunctions.putBooleanPref ( this , "isappvalid" , true );
			navigateByStatus ();
		}
		else
		{
			String fetchedUniqueAuthId = CommonFunctions.getPrefString ( this ,
					"prefuniqueauthid" );
			String activationKey = CommonFunctions.getStringPref ( this ,
					"uniqueactivationkey" );

			if ( activationKey != null && activationKey.trim ().length () > 0 )
			{
				String version = CommonFunctions.getVersionSuffix ( this );
				// The chain starts with the request id, then lists each value right before its
				// name (key, version suffix, auth id), and ends with null.
				PathNode pathNode = new PathNode (
						"id.updateappversion" ,
						new PathNode (
								activationKey ,
								new PathNode (
										"uniqueactivationkey" ,
										new PathNode (
												version ,
												new PathNode (
														"appversionmetadata" ,
														new PathNode (
																fetchedUniqueAuthId ,
																new PathNode (
																		"uniqueRegisteredId" ,
																		null ) ) ) ) ) ) );
				ApiClient.sendRequest ( this , pathNode ,
						"/UpdateAppVersion" ,
						"filter.updateappversion" , null , null );
			}
			else
			{
				PathNode pathNode = new PathNode (
						"id.generateuniquekey" ,
						new PathNode (
								fetchedUniqueAuthId ,
								new PathNode (
										"uniqueRegisteredId" , null ) ) );
				// The generateuniquekey response stores the key and calls activateApp again. A
				// response without a usable key closes this screen instead.
				ApiClient.sendRequest ( this , pathNode , "/GenerateUniqueKey" ,
						"filter.generateuniquekey" , null , null );
			}
		}
	}


	/**
	 * Reads isappvalid, which counts as false when it was never stored. For a valid app the
	 * variant checks run in order and the first match picks the next request. Several variants
	 * share fetchCategories, small-group variants go through the location permission, and any
	 * other variant opens home at once.
	 */
	public void navigateByStatus ()
	{
		boolean isValidApp = CommonFunctions.getBooleanPrefOrFalse ( this ,
				"isappvalid" );

		if ( isValidApp )
		{
			if ( VariantChecks.isTb () )
			{
				checkUserBlocked ();
			}
			else if ( VariantChecks.isTbMobility () || VariantChecks.isTbTrucks () )
			{
				// Once vehicleregisterdonepref is true, the registration check is skipped on later
				// runs and home opens directly.
				boolean vehicleregisterdone = CommonFunctions.getBooleanPrefOrFalse ( this ,
						"vehicleregisterdonepref" );

				if ( !vehicleregisterdone )
				{
					String fetchedUniqueAuthId = CommonFunctions.getPrefString ( this ,
							"prefuniqueauthid" );
					PathNode pathNode = new PathNode (
							"id.vehregalreadydone" ,
							new PathNode (
									fetchedUniqueAuthId ,
									new PathNode (
											"uniqueRegisteredId" ,
											null ) ) );
					ApiClient.sendRequest ( this , pathNode ,
							"/CheckIsUserExistsStatus" ,
							"filter.vehregalreadydone" , null , null );
				}
				else
				{
					openHome ();
				}
			}
			else if ( VariantChecks.isLysEnergi () )
			{
				fetchCategories ();
			}
			else if ( VariantChecks.isPaidVariant () )
			{
				fetchCategories ();
			}
			else if ( VariantChecks.isRwRacing () )
			{
				fetchCategories ();
			}
			else if ( VariantChecks.isCategoryVariant () || VariantChecks.isCategoryVariantAlt () )
			{
				fetchCategories ();
			}
			else if ( VariantChecks.matchesGroupSmall () )
			{
				checkLocationPermission ();
			}else {
				openHome ();
			}
		}
		else
		{
			// An invalid app gets the new-version dialog, reused with the duplicate-number title,
			// the appinvalid message formatted with the app name, and the cancel button relabelled
			// register_again.
			alertDialog = DialogUtils.dismissDialog ( alertDialog );
			alertDialog = DialogUtils.createNewVersionDialog ( this , false );
			TextView tv = ( TextView ) alertDialog.findViewById ( R.id.alert_title );
			tv.setText ( R.string.number_duplicate_alert );
			tv = ( TextView ) alertDialog.findViewById ( R.id.new_version );
			tv.setText ( String.format ( getString ( R.string.appinvalid ) ,
					getString ( R.string.app_name ) ) );
			Button btn = ( Button ) alertDialog.findViewById ( R.id.cancel_delete );
			btn.setText ( R.string.register_again );
			btn.setOnClickListener ( new AppValidationClickListener ( this ) );
			btn = ( Button ) alertDialog.findViewById ( R.id.ok_delete );
			btn.setOnClickListener ( new AppValidationClickListener2 ( this ) );
			alertDialog.show ();
		}
	}


	@Override
	public void onActivityResult ( int requestCode , int resultCode , Intent data )
	{
		super.onActivityResult ( requestCode , resultCode , data );

		// Code 1001 is the code openUrl uses, so it marks the return from the payment page. Code
		// 11033 is turned into a location-selection broadcast, which this receiver handles only if
		// that action was registered in onCreate.
		if ( requestCode == 1001 )
		{
			ApiClient.handleReturnFromSettings ( getApplicationContext () , false );
		}
		else if ( requestCode == 11033 )
		{
			StringUtils.sendBroadcastAction ( "filter.locationselection" ,
					getApplicationContext () );
		}
	}


	// Handles the responses of the startup requests and moves on to the next step.
	class ValidationReceiver extends BroadcastReceiver
		{
		@Override
		public void onReceive ( Context context , Intent intent )
		{
			// The kill and location actions are handled first because they need no extras. Every
			// other action is handled only if it carries a Request under resultMetaData; without
			// one the broadcast is ignored.
			if ( intent != null )
			{
				if ( intent.getAction ().equalsIgnoreCase ( "filter.killYourselfNow" ) )
				{
					finish ();
					return;
				}
				else
				{
					if ( intent.getAction ().equalsIgnoreCase ( "filter.locationselection" ) )
					{
						continueAfterLocation ();

						return;
					}
				}

				Bundle extras = intent.getExtras ();

				if ( extras != null )
				{
					Request metadata = extras.getParcelable ( "resultMetaData" );

					if ( metadata != null )
					{
						if ( intent.getAction ().equalsIgnoreCase (
								"filter.updateappversion" ) )
						{
							// SUCCESS and FAILED with no connection error both count as answers.
							// isappvalid is set from Note.pinned, so a FAILED answer with pinned
							// false ends in the invalid-app alert in navigateByStatus.
							if ( ( StatusCode.SUCCESS.equals ( metadata.kind ) || StatusCode.FAILED
									.equals ( metadata.kind ) )
									&& ConnectionError.NO_ERROR == metadata.state )
							{
								Parcelable cont = metadata.payload;

								if ( cont != null )
								{
									Note status = ( Note ) cont;

									if ( status != null )
									{
										CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
												"isappvalid" , status.pinned );
									}
								}

								navigateByStatus ();
							}
							else if ( StatusCode.CONTACT_ID_EXISTS
									.equals ( metadata.kind ) && ConnectionError.NO_ERROR == metadata.state )
							{
								Parcelable cont = metadata.payload;

								if ( cont != null )
								{
									Note status = ( Note ) cont;

									if ( status != null )
									{
										CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
												"isappvalid" , status.pinned );
										String idString = status.getContent ();

										CommonFunctions.putStringPref ( AppValidationActivity.this ,
												"prefuniqueauthid" , idString );
									}
								}

								navigateByStatus ();
							}
							else if ( StatusCode.TERMS_UPDATED
									.equals ( metadata.kind ) && ConnectionError.NO_ERROR == metadata.state )
							{
								fetchUpdatedTerms ();
							}
							else
							{
								// Any other kind, or any connection error, shows the error and
								// closes the screen.
								ApiClient.showRequestErrorAndContinue ( AppValidationActivity.this , metadata );
								finish ();
							}
						}
						else if ( intent.getAction ().equalsIgnoreCase (
								"filter.generateuniquekey" ) )
						{
							if ( StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state )
							{
								Parcelable cont = metadata.payload;

								if ( cont != null )
								{
									Note key = ( Note ) cont;

									if ( key != null )
									{
										String status = key.getContent ();

										if ( status != null )
										{
											// A key that is blank after trimming is not stored, so
											// the check below treats it as missing and closes the
											// screen.
											if ( status.trim ().length () > 0 )
											{
												CommonFunctions.putStringPref (
														AppValidationActivity.this ,
														"uniqueactivationkey" ,
														status.trim () );
											}
										}
									}
								}
							}
							else
							{
								ApiClient.showRequestErrorAndContinue ( AppValidationActivity.this , metadata );
							}

							String storedKey = CommonFunctions.getStringPref ( AppValidationActivity.this ,
									"uniqueactivationkey" );

							if ( storedKey != null && storedKey.trim ().length () > 0 )
							{
								activateApp ();
							}
							else
							{
								finish ();
							}
						}
						else if ( intent.getAction ().equalsIgnoreCase ( "filter.isuserblocked" ) )
						{
							// Only a successful answer whose note has position 1 blocks the user.
							// A missing payload, any other position or a failed request (after its
							// error is shown) opens home.
							DialogUtils.dismissProgressDialog ();

							if ( StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state )
							{
								Parcelable cont = metadata.payload;

								if ( cont != null )
								{
									Note status = ( Note ) cont;

									if ( status != null )
									{
										if ( status.position == 1 )
										{
											// With isInvalid false, showContactAlert uses its own
											// title and message, so empty strings are passed for
											// every text.
											showContactAlert ( false , "" , "" , "" , "" , "" , "" );
											return;
										}
									}
								}
							}
							else
							{
								ApiClient.showRequestErrorAndContinue ( AppValidationActivity.this , metadata );
							}

							openHome ();
						}
						else if ( intent.getAction ().equalsIgnoreCase (
								"filter.vehregalreadydone" ) )
						{
							// SUCCESS stores true and SUCCESS_WITH_NO_RECORD stores false, so the
							// check runs again next launch. Any other result shows the error but
							// also stores true, so that check is not repeated. Home opens in all
							// three cases.
							DialogUtils.dismissProgressDialog ();
							if ( StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state )
							{
								CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
										"vehicleregisterdonepref" , true );
							}
							else
							{
								if ( StatusCode.SUCCESS_WITH_NO_RECORD == metadata.kind && ConnectionError.NO_ERROR ==
										metadata.state )
								{
									CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
											"vehicleregisterdonepref" , false );
								}
								else
								{
									ApiClient.showRequestErrorAndContinue ( AppValidationActivity.this , metadata );
									CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
											"vehicleregisterdonepref" , true );
								}
							}

							openHome ();
						}
						else if ( intent.getAction ().equalsIgnoreCase (
								"filter.teocategoriescount" ) )
						{
							// The category listing flag follows the count: 0 or 1 entries store
							// false and 3 entries store true. SUCCESS_WITH_NO_RECORD and NO_STORES
							// store false, and other failures store true. A SUCCESS without a
							// payload or entry list leaves the flag as it was.
							DialogUtils.dismissProgressDialog ();

							if ( StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state )
							{
								Queue queueData = ( Queue ) metadata.payload;

								if ( queueData != null && queueData.entries != null )
								{
									if ( queueData.entries.size () <= 1 )
									{
										CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
												"showcategorylistting" , false );
									}
									else
									{
										CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
												"showcategorylistting" , true );
									}
								}
							}
							else if ( ( StatusCode.SUCCESS_WITH_NO_RECORD == metadata.kind || StatusCode.NO_STORES == metadata.kind ) && ConnectionError.NO_ERROR == metadata.state )
							{
								CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
										"showcategorylistting" , false );
							}
							else
							{
								CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
										"showcategorylistting" , true );
							}

							// Paid variants check payment status before home opens; all others
							// open home here.
							if ( VariantChecks.isPaidVariant () )
							{
								checkPaidStatus ();
							}
							else
							{
								openHome ();
							}
						}
						else if ( intent.getAction ().equalsIgnoreCase (
								"filter.fetchgymdata" ) )
						{

							// launchBeacon is true only when a successful response carries
							// GymData. Categories are fetched whatever the result.
							if ( StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state )
							{
								GymData adminPrefInfo = ( GymData ) metadata.payload;

								if ( adminPrefInfo != null )
								{
									CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
											"launchBeacon" , true );
								}
								else
								{
									CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
											"launchBeacon" , false );
								}
							}
							else
							{
								CommonFunctions.putBooleanPref ( AppValidationActivity.this ,
										"launchBeacon" , false );
							}

							fetchCategories ();
						}
						else if ( intent.getAction ().equalsIgnoreCase ( "filter.checkpaidstatus" ) )
						{
							DialogUtils.dismissProgressDialog ();

							if ( StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state )
							{
								Note instruction = ( Note ) metadata.payload;

								if ( instruction != null )
								{
									// Position 1 means home opens. Otherwise the note's content is
									// opened as a URL with request code 1001, which
									// onActivityResult handles on return.
									if ( instruction.position == 1 )
									{
										openHome ();
									}
									else
									{
										String paymentUrl = instruction.getContent ();
										openUrl ( paymentUrl );
									}
								}
							}
							else if ( StatusCode.NUMBER_CHANGED == metadata.kind )
							{
								String message = "";
								String title = "";

								if ( metadata.note != null
										&& metadata.note.trim ().length () > 0 )
								{
									message = metadata.note.trim ();
								}
								else
								{
									message = getString ( R.string.number_changed_alert1 );
								}

								if ( metadata.token != null
										&& metadata.token.trim ().length () > 0 )
								{
									title = metadata.token.trim ();
								}
								else
								{
									title = getString ( R.string.number_changed );
								}

								String vendorId = "";
								String vendorName = "";
								String position = "";
								String link = "";

								Note note = ( Note ) metadata.payload;

								if ( note != null )
								{
									vendorId = note.author.trim ();
									vendorName = note.createdAt.trim ();
									position = note.text;
									link = note.getLink ();
								}

								showContactAlert ( true , title , message , position , vendorId ,
										vendorName , link );
							}
							else
							{
								// Unlike the showRequestErrorAndContinue branches, this branch
								// neither finishes the screen nor opens home.
								ApiClient.showRequestError ( AppValidationActivity.this , metadata );
							}
						}
						else if ( intent.getAction ().equalsIgnoreCase ( "filter.getupdatedterms" ) )
						{
							DialogUtils.dismissProgressDialog ();
							if ( StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state )
							{
								Note instruction = ( Note ) metadata.payload;

								if ( instruction != null )
								{
									String content = instruction.getContent ();
									// The dialog is shown only for non-empty content. The note's
									// link goes to the dialog's buttons.
									if ( content != null && content.length () > 0 )
									{
										showTermsDialog ( content , instruction.getLink () );
									}
								}
							}
							else
							{
								ApiClient.showRequestError ( AppValidationActivity.this , metadata );
							}
						}
						else if ( intent.getAction ().equalsIgnoreCase (
								"filter.settermsacceptance" ) )
						{
							DialogUtils.dismissProgressDialog ();
							if ( StatusCode.SUCCESS == metadata.kind && ConnectionError.NO_ERROR == metadata.state )
							{
								// Accepted terms restart validation from activateApp, which sends
								// the version update again.
								activateApp ();
							}
							else
							{
								ApiClient.showRequestError ( AppValidationActivity.this , metadata );
							}
						}
					}
				}
			}
		}
	}


	public void openUrl ( String paymentUrl )
	{
		// Code 1001 sends the return from the browser into onActivityResult's 1001 branch.
		Intent browse = new Intent ( Intent.ACTION_VIEW , Uri.parse ( paymentUrl ) );
		startActivityForResult ( browse , 1001 );
	}


	/**
	 * The request carries only the stored auth id. The checkpaidstatus branch of the receiver
	 * handles the response.
	 */
	public void checkPaidStatus ()
	{
		String fetchedUniqueAuthId = CommonFunctions.getPrefString ( this ,
				"prefuniqueauthid" );
		PathNode pathNode = new PathNode (
				"id.checkpaidstatus" ,
				new PathNode (
						fetchedUniqueAuthId ,
						new PathNode (
								"uniqueRegisteredId" ,
								null ) ) );
		ApiClient.sendRequest ( this , pathNode , "/CheckUserStatusByPartnerId" ,
				"filter.checkpaidstatus" , null , null );
	}


	/**
	 * When isInvalid is true, the given title and message are used, the cancel button reads
	 * register_again and the OK button is hidden. When it is false, both texts come from
	 * resources, the message argument is ignored, the button reads logout, and OK stays visible to
	 * dismiss. The last four arguments go to AccountConfirmClickListener in the order position,
	 * vendorName, vendorId, link.
	 */
	public void showContactAlert ( final boolean isInvalid , final String alert_title ,
								   String message , final String position , final String vendorId , final String
										   vendorName , final String link )
	{
		alertDialog = DialogUtils.dismissDialog ( alertDialog );
		alertDialog = DialogUtils.createNewVersionDialog ( this , false );
		TextView tv = ( TextView ) alertDialog.findViewById ( R.id.alert_title );

		if ( isInvalid )
		{
			tv.setText ( alert_title );
		}
		else
		{
			tv.setText ( R.string.block_contact_alert );
		}

		tv = ( TextView ) alertDialog.findViewById ( R.id.new_version );
		if ( !isInvalid )
		{
			message = getString ( R.string.app_name )
					+ getString ( R.string.block_contact_alert1 );
		}
		tv.setText ( message );

		Button btn = ( Button ) alertDialog.findViewById ( R.id.cancel_delete );

		if ( isInvalid )
			btn.setText ( R.string.register_again );
		else
			btn.setText ( R.string.logout );

		btn.setOnClickListener ( new AccountConfirmClickListener ( this , isInvalid , position ,
				vendorName , vendorId , link ) );

		btn = ( Button ) alertDialog.findViewById ( R.id.ok_delete );
		btn.setVisibility ( isInvalid ? View.GONE : View.VISIBLE );
		btn.setOnClickListener ( new DismissClickListener3 ( this ) );

		alertDialog.show ();
	}


	/**
	 * A TERMS_UPDATED answer to the version update calls this; the getupdatedterms branch then
	 * shows the dialog.
	 */
	public void fetchUpdatedTerms ()
	{
		String fetchedUniqueAuthId = CommonFunctions.getPrefString ( this ,
				"prefuniqueauthid" );
		PathNode pathNode = new PathNode (
				"id.getupdatedterms" ,
				new PathNode (
						fetchedUniqueAuthId ,
						new PathNode (
								"uniqueRegisteredId" ,
								null ) ) );
		ApiClient.sendRequest ( this , pathNode , "/getupdatedterms" ,
				"filter.getupdatedterms" , null , null );
	}


	public void showTermsDialog ( String content , String link )
	{
		termsDialog = DialogUtils.dismissDialog ( termsDialog );
		termsDialog = DialogUtils.createSimpleWebViewDialog ( this );

		// The locale is applied before the labels below are read from resources.
		CommonFunctions.applyLocale ( this , "" );

		TextView tv = ( TextView ) termsDialog.findViewById ( R.id.title );
		tv.setText ( R.string.terms_condition_text_for_dialog );

		WebView wv = ( WebView ) termsDialog.findViewById ( R.id.webview );
		// The terms arrive as HTML and are loaded with an empty base URL and UTF-8 encoding.
		wv.loadDataWithBaseURL ( "" , content , "text/html" , "UTF-8" , "" );

		Button btn = ( Button ) termsDialog.findViewById ( R.id.ok_button );
		btn.setText ( R.string.agree_text );

		btn = ( Button ) termsDialog.findViewById ( R.id.close_button );
		btn.setOnClickListener ( new AppValidationClickListener3 ( this , link ) );

		btn = ( Button ) termsDialog.findViewById ( R.id.ok_button );
		btn.setOnClickListener ( new AppValidationOkListener ( this , link ) );

		// The same webview id is cast to CustomWebview so a ValidationScrollListener can watch its
		// scrolling.
		CustomWebview wview = ( CustomWebview ) termsDialog.findViewById ( R.id.webview );
		ValidationScrollListener listener = new ValidationScrollListener ( this );
		wview.setOnScrollChangeListener ( listener );

		termsDialog.setOnKeyListener ( new BackKeyListener2 ( this ) );
		termsDialog.show ();
	}


	/**
	 * The progress dialog shown first is dismissed by the settermsacceptance branch. checked is
	 * sent as text, "1" for true and "0" for false, under termsacceptance, and link is sent under
	 * termsversionid.
	 */
	public void acceptTerms ( String link , boolean checked )
	{
		DialogUtils.showProgressDialog2 ( this , "" , "" , false , null );
		String fetchedUniqueAuthId = CommonFunctions.getPrefString ( this ,
				"prefuniqueauthid" );
		int serverAuth = 0;
		serverAuth = checked ? 1 : 0;
		PathNode pathNode = new PathNode (
				"id.settermsacceptance" ,
				new PathNode (
						fetchedUniqueAuthId ,
						new PathNode (
								"uniqueRegisteredId" ,
								new PathNode (
										link ,
										new PathNode (
												"termsversionid" ,
												new PathNode (
														serverAuth + "" ,
														new PathNode (
																"termsacceptance" ,
																null ) ) ) ) ) ) );
		ApiClient.sendRequest ( this , pathNode ,
				"/settermsacceptance" ,
				"filter.settermsacceptance" , null , null );
	}


	public void fetchCategories ()
	{
		// This request has no auth id, only its request id. Its response arrives under
		// filter.teocategoriescount.
		PathNode pathNode = new PathNode ( "id.teocategories" , null );
		ApiClient.sendRequest ( this , pathNode , "/GetCategoryList" ,
				"filter.teocategoriescount" , null , null );
	}


	/**
	 * The isuserblocked branch turns the response into the block alert or opens home.
	 */
	public void checkUserBlocked ()
	{
		String fetchedUniqueAuthId = CommonFunctions.getPrefString ( this ,
				"prefuniqueauthid" );
		PathNode pathNode = new PathNode (
				"id.isuserblocked" ,
				new PathNode (
						fetchedUniqueAuthId ,
						new PathNode (
								"uniqueRegisteredId" ,
								null ) ) );
		ApiClient.sendRequest ( this , pathNode , "/IsUserBlocked" ,
				"filter.isuserblocked" , null , null );
	}


	/**
	 * The fetchgymdata branch handles the response and always goes on to fetchCategories.
	 */
	public void fetchGymData ()
	{
		String fetchedUniqueAuthId = CommonFunctions.getPrefString ( this ,
				"prefuniqueauthid" );
		PathNode pathNode = new PathNode ( "id.fetchgymdata" ,
				new PathNode ( fetchedUniqueAuthId , new
						PathNode ( "uniqueRegisteredId" , null ) ) );
		ApiClient.sendRequest ( this , pathNode , "/FetchDigisGymDetailsByLatLong" ,
				"filter.fetchgymdata" , null , null );
	}


	// Asks for ACCESS_FINE_LOCATION before continuing with location.
	public final void checkLocationPermission ()
	{
		// When the helper returns a dialog, the flow waits for onRequestPermissionsResult. When it
		// returns null, the flow goes on here at once.
		Dialog dialog = PermissionHelper.createPermissionDialog ( this , "android.permission.ACCESS_FINE_LOCATION" ,
				findViewById ( R.id.appname ) , 10004 );
		if ( dialog != null )
		{
			dialog.show ();
		}
		else
		{
			if ( VariantChecks.matchesGroupSmall () )
			{
				// With location off, the GPS dialog is shown; otherwise the flow continues with
				// the variant's location step.
				if ( !checkLocationEnabled () )
				{
					LocationHelper.showGpsDialog ( this );
				}
				else
				{
					continueAfterLocation ();
				}
			}
			else
			{
				fetchCategories ();
			}
		}
	}


	// Check permission request result callback
	@Override
	public void onRequestPermissionsResult ( int requestCode , String[] permissions , int[]
			grantResults )
	{
		// 10004 is the code passed to createPermissionDialog. If checkPermission returns true, the
		// permission step runs again; otherwise categories are fetched without location.
		if ( requestCode == 10004 )
		{
			if ( PermissionHelper.checkPermission ( this , findViewById ( R.id.appname ) ,
					"android.permission.ACCESS_FINE_LOCATION" ,
					10004 ) )
			{
				checkLocationPermission ();
			}
			else
			{
				fetchCategories ();
			}
		}
	}
}
