/*
 * Hosts the vehicle registration screen. It inflates the layout, gives the embedded
 * VehicleRegistrationView its context and reference path, and listens for broadcasts that carry
 * request results back. The view sends the registration and terms requests. Their results arrive
 * in RegistrationReceiver, which closes the progress dialog and then shows the terms, refreshes
 * the vehicle types or finishes the screen. The confirm and terms dialogs share one dialog field,
 * and each show method dismisses whatever it held first. The fromCatSelection flag is read once
 * from the launching intent and changes the result code, the start status preference and which
 * confirm buttons appear.
 */
package selnevik.vms.ui.teo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.ItemList;
import app.model.Note;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.ui.listeners2.DialogDismissClickListener;
import app.ui.listeners2.DismissAndRefreshListener;
import app.ui.listeners2.LaunchActivity;
import app.ui.listeners2.VehicleRegistrationCancelListener;
import app.ui.listeners2.VehicleRegistrationConfirmListener;
import app.ui.listeners2.VehicleRegistrationKeyListener;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

import core.text.StringUtils;

import loyaltycommunication.lingerie.R;

public class VehicleRegistrationActivity extends LaunchActivity {

  /**
   * The one dialog the activity currently owns. Each show method replaces it and onDestroy
   * dismisses it.
   */
  public Dialog dialog;
  public VehicleRegistrationView registrationView = null;
  /**
   * True only when the launching intent carried the catselectionfromwithiapp extra. It stays false
   * if the intent or the extra is absent.
   */
  public boolean fromCatSelection = false;
  public String logTag = VehicleRegistrationActivity.class.getSimpleName();
  public PathNode refId = null;
  /**
   * Created and registered in onCreate only while null, then unregistered and cleared in
   * onDestroy.
   */
  public RegistrationReceiver receiver = null;

  public static Dialog getDialog(VehicleRegistrationActivity activity) {
    return activity.dialog;
  }

  /**
   * When the screen was opened from category selection no result is set, so the caller gets the
   * platform default, RESULT_CANCELED. Otherwise it gets RESULT_OK. The zero transitions remove
   * the closing animation.
   */
  public void finishWithResult() {
    if (!fromCatSelection) {
      setResult(RESULT_OK);
    }
    finish();
    overridePendingTransition(0, 0);
  }

  /**
   * Builds the three-button confirmation that Back opens. Save, No and Cancel each get their own
   * listener. No is visible only when fromCatSelection is true, so a normal launch offers only
   * Save and Cancel.
   */
  public void showConfirmDialog() {
    dialog = DialogUtils.dismissDialog(dialog); // Dismiss any existing dialog
    dialog = DialogUtils.createTeoAlertDialog(this);
    // The transparent window background means only the dialog layout itself is drawn, without the
    // default frame.
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.vehicle_register_confirmation);
    ((Button) dialog.findViewById(R.id.btn_yes)).setText(R.string.save);
    ((Button) dialog.findViewById(R.id.btn_no)).setText(R.string.no);
    ((Button) dialog.findViewById(R.id.btn_cancel)).setText(R.string.buttonCancel);
    ((Button) dialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);
    if (fromCatSelection) {
      ((Button) dialog.findViewById(R.id.btn_no)).setVisibility(View.VISIBLE);
    } else {
      ((Button) dialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
    }
    ((Button) dialog.findViewById(R.id.btn_no)).setOnClickListener(new VehicleRegistrationConfirmListener(this));
    ((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogDismissClickListener(this));
    ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new DismissAndRefreshListener(this));
    dialog.show();

  }

  /**
   * Fills the vehicle type spinner only when ApiClient reports the data as cached. Otherwise the
   * spinner is left as it is until a successful filter.getvehicletype broadcast calls this again.
   */
  public void loadVehicleTypes() {
    if (ApiClient.isDataCached(this, true, 4)) {
      ItemList itemList = DataStore.getVehicleTypes(this, 0, 4);
      registrationView.setVehicleType(itemList);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // The layout must be set before the findViewById call below, or registrationView would be
    // null.
    setContentView(R.layout.vehicle_registration_view);
    ItemAnalytics.logViewItem("Vehicle Registration");

    if (receiver == null) {
      receiver = new RegistrationReceiver();
      // These actions must match the ones compared in onReceive. The kill action is added
      // separately below.
      IntentFilter intentFilter = StringUtils.createFilter("filter.vehicleregistration", "filter.vehreg_tos", "filter.getvehicletype", "filter.countrylistdone", "filter.networkchanged");
      intentFilter.addAction("filter.killYourselfNow");
      AppUtils.registerReceiver(this, receiver, intentFilter);
    }

    // Whether we were opened from category selection within the app
    Intent intent = getIntent();
    if (intent != null) {
      fromCatSelection = intent.getBooleanExtra("catselectionfromwithiapp", false);
    }

    // registrationView must be assigned before setupRefId, which hands the path to it and may fill
    // its vehicle spinner.
    registrationView = (VehicleRegistrationView) findViewById(R.id.veh_reg_view);
    registrationView.setContext(this);

    setupRefId();
    // If the country list is already loaded the country is set now. Otherwise a later
    // filter.countrylistdone broadcast calls initCountry.
    if (ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null) {
      registrationView.initCountry();
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering stops further broadcasts from touching this destroyed activity's view and
    // dialogs.
    AppUtils.unregisterReceiver(this, receiver);
    receiver = null;
    DialogUtils.dismissAllDialogs(this);
    dialog = DialogUtils.dismissDialog(dialog);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean retValue = true;

    // Back opens the confirm dialog, and super is never called, so the default back handling does
    // not run. Every other key is passed on to super.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        showConfirmDialog();
        retValue = false;
        break;
      default:
        retValue = super.onKeyDown(keyCode, event);
        break;
    }

    return retValue;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    Logger.logToMainFile(logTag, "onStart() :");
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Builds the three-level reference path and gives it to the view, whose submit sends it with the
   * registration request. It then loads the cached vehicle types, so registrationView must already
   * be set.
   */
  public void setupRefId() {
    // Reference path: vehicle registration / auth id / unique registered id
    String authId = CommonFunctions.getPrefString(this, "prefuniqueauthid");
    PathNode leaf = new PathNode("uniqueRegisteredId", null);
    PathNode node = new PathNode(authId, leaf);
    refId = new PathNode("id.vehicleregistration", node);
    registrationView.setRefId(refId);
    loadVehicleTypes();
  }

  /**
   * Shows the returned terms HTML in a web view dialog and replaces any open dialog. The close
   * button and the key listener are both wired to this activity.
   */
  public void showTermsDialog(String content) {
    dialog = DialogUtils.dismissDialog(dialog); // Always dismiss any open dialog during new dialog creation!
    dialog = DialogUtils.createWebViewDialog(this);
    CommonFunctions.applyLocale(this, "");
    ((TextView) dialog.findViewById(R.id.title)).setText(R.string.terms_condition_text);
    WebView webView = (WebView) dialog.findViewById(R.id.webview);
    webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    ((Button) dialog.findViewById(R.id.close_button)).setOnClickListener(new VehicleRegistrationCancelListener(this));
    dialog.setOnKeyListener(new VehicleRegistrationKeyListener(this));
    dialog.show();
  }

  /**
   * Dispatches each registered broadcast on its action name, compared case-insensitively.
   */
  class RegistrationReceiver extends BroadcastReceiver {

    public RegistrationReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {

      if (intent != null) {
        String action = intent.getAction();

        // A kill broadcast closes the screen directly, without setting a result.
        if (action.equalsIgnoreCase("filter.killYourselfNow")) {
          finish();
        } else if (action.equalsIgnoreCase("filter.countrylistdone")) {
          registrationView.initCountry();
        } else if (action.equalsIgnoreCase("filter.networkchanged")) {
          // Nothing to do on a network change

        } else { // A generic request result has arrived !

          // Result broadcasts carry a Request parcel under resultMetaData. If the bundle or the
          // parcel is missing, the broadcast is ignored and any progress dialog stays open.
          Bundle extras = intent.getExtras();
          if (extras != null) {

            Request request = extras.getParcelable("resultMetaData");

            if (request != null) {

              if (action.equalsIgnoreCase("filter.vehicleregistration")) {

                DialogUtils.dismissProgressDialog(); // Ensure any stray / open dialog is closed

                // Success needs both kind SUCCESS and state NO_ERROR. Any other combination goes
                // to the request error handler.
                if ((StatusCode.SUCCESS == request.kind) && (ConnectionError.NO_ERROR == request.state)) { // Check for success

                  DialogUtils.showToastResourceShort(VehicleRegistrationActivity.this, R.string.reg_success);

                  // Do not change the start status when opened from category selection
                  if (!fromCatSelection) {
                    CommonFunctions.putIntPref(VehicleRegistrationActivity.this, "appstartstatus", 2);
                  }
                  // The done flag is stored on every successful registration, whatever the launch
                  // source.
                  CommonFunctions.putBooleanPref(VehicleRegistrationActivity.this, "vehicleregisterdonepref", true);

                  // Finish registration activity here!
                  finishWithResult();

                } else {
                  // Handle the returned failure status
                  ApiClient.handleRequestError(VehicleRegistrationActivity.this, request);
                }

              } else if (action.equalsIgnoreCase("filter.getvehicletype")) {

                // No progress dialog is closed for this action. Results that fail isFromProvider
                // are ignored.
                if (ApiClient.isFromProvider(request)) {
                  if ((StatusCode.SUCCESS == request.kind) && (ConnectionError.NO_ERROR == request.state)) { // Check for success
                    loadVehicleTypes();
                  } else {
                    ApiClient.handleDataError(VehicleRegistrationActivity.this, request);
                  }
                }

              } else if (action.equalsIgnoreCase("filter.vehreg_tos")) {
                DialogUtils.dismissProgressDialog(); // Ensure any stray / open dialog is closed

                if ((StatusCode.SUCCESS == request.kind) && (ConnectionError.NO_ERROR == request.state)) { // Check for success
                  // For this action the payload is cast to Note. A null payload shows nothing.
                  Note singlePayload = (Note) request.payload;
                  if (singlePayload != null) {
                    showTermsDialog(singlePayload.getContent());
                  }
                } else {
                  ApiClient.handleRequestError(VehicleRegistrationActivity.this, request);
                }
              }


            }
          }
        }
      }
    }

  }

}
