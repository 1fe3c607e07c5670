/*
 * Shows sponsor (gym) data for the device's current location and drives beacon lookups for it. A
 * BeaconReceiver, registered when the view is created, routes commands and service responses by
 * broadcast action. Gym details are requested on resume when location is available. Beacon
 * scanning starts only when Bluetooth is on; the beacon SDK is set up for one variant only, and a
 * refresh task is posted three seconds after the scan list is emptied. Server beacon lists are
 * weighted; the all-beacons list is also reordered by the scanned entry with the lowest ratio,
 * then sent either as a local broadcast or to a new activity. beaconList and beaconManager are
 * shared by lifecycle callbacks, the receiver and helper classes, and onDestroy tears both down
 * and unregisters the receiver.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import loyaltycommunication.lingerie.R;

import app.model.ConnectionError;
import app.model.GymData;
import app.model.PathNode;
import app.model.Request;
import app.model.Stats;
import app.model.StatusCode;
import app.model.TrackList;
import app.config2.AppConfig;
import app.log.Logger;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.PermissionHelper;
import app.util2.StorageHelper;
import app.util2.VariantChecks;
import image.cache.ImageLoader;
import location.LocationHelper;
import core.text.StringUtils;
import app.common.CommonUtils;
import lib.beacon.core.manager.BeaconManager;
import app.proximity.state.ProximityState;
import lib.beacon.core.config.ProximityConfig;
import lib.beacon.core.config.EventMode;
import lib.beacon.core.config.ReportConfig;
import lib.beacon.core.config.scan.ScanMode;
import lib.beacon.core.timeout.TimeoutConfigs;
import lib.beacon.core.identifier.IdentifierType;
import lib.beacon.sdk.SdkConfig;
import lib.beacon.sdk.logging.LogConfig;
import lib.beacon.sdk.logging.LogLevel;
import lib.beacon.runtime.SdkRuntime;

/**
 * Beacon Location Data Fragment
 */
public class BeaconLocationFragment extends BaseFragment {

    public View rootView = null;
    public RelativeLayout emptyView = null;
    public Context context = null;
    /**
     * Request code for the system Bluetooth-enable screen; onActivityResult matches this value to
     * react to the user's choice.
     */
    public int bluetoothRequestCode = 1;

    public ImageView iconImageView;
    public ImageLoader imageLoader;
    public TextView infoTextView, secondInfoTextView, adTextView, emptyTextView;
    public TextView allDoorsButton;
    public String logTag = BeaconLocationFragment.class.getSimpleName();
    public static boolean locationPermissionGranted;
    public BeaconReceiver beaconReceiver = null;
    /**
     * Static flag that is cleared when a getbeaconinfo response arrives, whatever its status.
     */
    public static boolean beaconInfoPending;
    /**
     * Scan-side track list: it is emptied before every scan restart and refresh, and
     * handleBeaconList reads it to find the entry with the lowest ratio.
     */
    public TrackList beaconList = new TrackList();

    /**
     * Stays null until startBeaconScanning builds it for the supported variant; the lifecycle
     * callbacks touch scanning only while it is non-null.
     */
    public BeaconManager beaconManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the receiver, dialogs and preferences; onDestroy also unregisters the receiver
        // with this same context.
        context = getActivity();
        imageLoader = new ImageLoader(context);

        setHasOptionsMenu(false);
        rootView = inflater.inflate(R.layout.beacon_location_data, null);

        // Registered only while null, and onDestroy sets it back to null after unregistering, so a
        // recreated view does not register a second receiver.
        if (beaconReceiver == null) {
            beaconReceiver = new BeaconReceiver();
            // Five actions come from the helper and one more is added below; onReceive compares
            // against these names case-insensitively.
            IntentFilter intentFilter = StringUtils.createIntentFilter("filter.locationselection", "filter.fetchgymdata", "filter.sendBeaconsList", "filter.getbeaconinfo", "filter.getbeaconinfobylatlong");
            intentFilter.addAction("filter.sendBeaconsListfromLaunch");
            AppUtils.registerReceiver(context, beaconReceiver, intentFilter);
        }

        emptyTextView = (TextView) rootView.findViewById(R.id.empty_textbox);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        infoTextView = (TextView) rootView.findViewById(R.id.text_info);
        secondInfoTextView = (TextView) rootView.findViewById(R.id.text_info1);
        adTextView = (TextView) rootView.findViewById(R.id.ad_view1);
        iconImageView = (ImageView) rootView.findViewById(R.id.icon);

        allDoorsButton = (TextView) rootView.findViewById(R.id.all_doors_button);

        // Custom fonts are applied only for this variant; applyTypeface skips any null font or
        // view, so a missing view does not throw here.
        if (VariantChecks.matchesGroupPa()) {
            applyTypeface(emptyTextView, FontLoader.boldTypeface);
            applyTypeface(infoTextView, FontLoader.boldTypeface);
            applyTypeface(secondInfoTextView, FontLoader.regularTypeface);
            applyTypeface(adTextView, FontLoader.boldTypeface);
            TextView textView = (TextView) rootView.findViewById(R.id.youtat);
            applyTypeface(textView, FontLoader.boldTypeface);
            textView = (TextView) rootView.findViewById(R.id.all_doors);
            applyTypeface(textView, FontLoader.boldTypeface);
            textView = (TextView) rootView.findViewById(R.id.near_button);
            applyTypeface(textView, FontLoader.boldTypeface);
            applyTypeface(allDoorsButton, FontLoader.boldTypeface);
        }

        TextView nearButtonView = (TextView) rootView.findViewById(R.id.near_button);
        nearButtonView.setOnClickListener(new ConditionalRefreshClickListener(this));

        TextView allDoorsView = (TextView) rootView.findViewById(R.id.all_doors);
        allDoorsView.setOnClickListener(new ApplyFalseClickListener(this));

        allDoorsButton.setOnClickListener(new ResetClickListener(this));

        emptyView.setOnClickListener(new ConditionalRefreshClickListener2(this));

        View view = rootView.findViewById(R.id.layout_view2);
        view.setOnClickListener(new FilterShowClickListener(this));

        // Asks for fine location under request code 10004, which onRequestPermissionsResult checks
        // for; a dialog is shown only if the helper returns one.
        Dialog dialog = PermissionHelper.createPermissionDialog(context, "android.permission.ACCESS_FINE_LOCATION", rootView, 10004);
        if (dialog != null) {
            dialog.show();
        }

        return rootView;
    }

    // Applies the typeface only when both the font and the view are available
    private static void applyTypeface(TextView view, Typeface typeface) {
        if (typeface != null && view != null) {
            view.setTypeface(typeface, Typeface.NORMAL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Bluetooth-enable result is handled: OK starts scanning with the "Bluetooth on"
        // toast, cancel shows the "Bluetooth off" toast, and any other result code does nothing.
        if (requestCode == bluetoothRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                startBeaconScanning(true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                DialogUtils.showToastResourceShort(context, R.string.bluetooth_turonoff);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts an existing scan on an empty track list, so tracks gathered before the pause
        // are dropped.
        if (beaconManager != null) {
            if (beaconList != null) {
                beaconList.tracks.clear();
            }
            beaconManager.startScanning();
        }

        // Gym details are reloaded only when location is available; otherwise isLocationEnabled
        // has already shown the GPS dialog.
        if (isLocationEnabled()) {
            fetchGymDetails(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the scan controller and drops the manager; the receiver is then unregistered
        // with the same context it was registered with.
        if (beaconManager != null) {
            if (beaconList != null) {
                beaconList.tracks.clear();
            }
            beaconManager.scanController.destroy();
            beaconManager = null;
        }

        AppUtils.unregisterReceiver(context, beaconReceiver);
        beaconReceiver = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same clear-and-restart as in onResume, so scanning resumes when the fragment comes back
        // after onStop.
        if (beaconManager != null) {
            if (beaconList != null) {
                beaconList.tracks.clear();
            }
            beaconManager.startScanning();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logToMainFile(logTag, "onStop");

        // A local copy means the null check and both calls use the same manager. Scanning stops
        // only if it is running, and the manager is kept so onStart can restart it.
        BeaconManager manager = beaconManager;
        if (manager != null && manager.scanController.isScanning()) {
            manager.scanController.stopScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // grantResults are not read; the helper re-runs its check for the same permission and the
        // same 10004 code used in onCreateView.
        if (requestCode == 10004) {
            PermissionHelper.checkPermission(context, rootView, "android.permission.ACCESS_FINE_LOCATION", 10004);
        }
    }

    /**
     * Broadcast receiver for location request and response
     */
    class BeaconReceiver extends BroadcastReceiver {
        public BeaconReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            StringUtils.logIntentAction(intent, StringUtils.newBuilder("onReceive()  action: "), logTag);

            // Any exception while handling, such as a failed payload cast, is logged and the
            // broadcast is dropped.
            try {
                if (intent.getAction().equalsIgnoreCase("filter.locationselection")) {
                    // After a location change, the stored location is refreshed first so that
                    // fetchGymDetails reads the new availability flag.
                    LocationHelper.updateLocation(BeaconLocationFragment.this.context);
                    fetchGymDetails(true);
                } else if (intent.getAction().equalsIgnoreCase("filter.sendBeaconsListfromLaunch")) {
                    // From the launch screen, only the all-beacons mode (1) with launchActivity
                    // set starts a scan, and that scan shows no toast.
                    if (intent.getIntExtra("nearorallbeacons", -1) == 1
                            && intent.getBooleanExtra("launchActivity", false)) {
                        Logger.logToMainFile(logTag, "Beacons Refresh : 1");
                        startBeaconScanning(false);
                    }
                } else if (intent.getAction().equalsIgnoreCase("filter.sendBeaconsList")) {
                    // Mode 1 (all beacons) restarts an existing scan on an empty list, then
                    // schedules a refresh with showProgress true; mode 2 asks the server for near
                    // beacons.
                    if (intent.getIntExtra("nearorallbeacons", -1) == 1) {
                        if (beaconManager != null) {
                            if (beaconList != null) {
                                beaconList.tracks.clear();
                            }
                            beaconManager.startScanning();
                        }
                        refreshBeaconList(true);
                    } else if (intent.getIntExtra("nearorallbeacons", -1) == 2) {
                        // From a launch activity the pull-to-refresh marker is left off and
                        // frombeaconslist is passed through, so the response opens an activity;
                        // otherwise the marker is added and the response comes back as a local
                        // broadcast.
                        if (intent.getBooleanExtra("launchActivity", false)) {
                            fetchNearBeacons(false, intent.getBooleanExtra("frombeaconslist", false));
                        } else {
                            fetchNearBeacons(true, false);
                        }
                    }
                } else {
                    // The remaining actions are service responses that carry a Request under
                    // "resultMetaData"; with no extras or no request, nothing happens.
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Request request = (Request) bundle.getParcelable("resultMetaData");
                        if (request != null) {
                            if (intent.getAction().equalsIgnoreCase("filter.fetchgymdata")) {
                                DialogUtils.dismissProgressDialog();
                                // Success shows the sponsor data. Success with no record hides the
                                // data layout and shows the empty view with the no-data text. Any
                                // other status, or a connection error, goes to the shared error
                                // handler.
                                if (StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
                                    showSponsorInfo(request);
                                } else if (StatusCode.SUCCESS_WITH_NO_RECORD == request.kind && ConnectionError.NO_ERROR == request.state) {
                                    rootView.findViewById(R.id.layout_view).setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyTextView.setText(R.string.location_unavailable_data);
                                } else {
                                    ApiClient.handleRequestError(BeaconLocationFragment.this.context, request);
                                }

                            } else if (intent.getAction().equalsIgnoreCase("filter.getbeaconinfo")) {
                                DialogUtils.dismissProgressDialog();
                                // Cleared before the status check, so the flag is reset on
                                // failures too.
                                beaconInfoPending = false;
                                if ((StatusCode.SUCCESS == request.kind || StatusCode.SUCCESS_WITH_NO_RECORD == request.kind) && ConnectionError.NO_ERROR == request.state) {
                                    // Both success kinds pass the list on as mode 1; the
                                    // pull-to-refresh marker found in request.sender picks the
                                    // delivery route in handleBeaconList.
                                    handleBeaconList((TrackList) request.payload, AppUtils.hasReference(request.sender, "calledfrompulltorefresh"), 1, false);
                                } else {
                                    ApiClient.handleRequestError(BeaconLocationFragment.this.context, request);
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getbeaconinfobylatlong")) {
                                DialogUtils.dismissProgressDialog();
                                if ((StatusCode.SUCCESS == request.kind || StatusCode.SUCCESS_WITH_NO_RECORD == request.kind) && ConnectionError.NO_ERROR == request.state) {
                                    // Mode 2 marks the near list, and the frombeaconslist marker
                                    // is forwarded as isNoNextPage.
                                    handleBeaconList((TrackList) request.payload, AppUtils.hasReference(request.sender, "calledfrompulltorefresh"), 2, AppUtils.hasReference(request.sender, "frombeaconslist"));
                                } else {
                                    ApiClient.handleRequestError(BeaconLocationFragment.this.context, request);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                StringUtils.logError(ex, logTag);
            }
        }
    }

    //Turn on bluetooth
    public void requestBlueToothEnable() {
        // Does nothing when the device has no adapter or Bluetooth is already on; otherwise opens
        // the system enable screen, and its result arrives in onActivityResult.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, bluetoothRequestCode, null);
            }
        }
    }

    //Start bluetooth scanning and show beacons details
    public void startBeaconScanning(boolean showToast) {
        boolean canScanBeacons = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Scanning goes ahead only when an adapter exists and is enabled; each failing case shows
        // its own alert and stops there.
        if (mBluetoothAdapter == null) {

            // Device does not support Bluetooth
            canScanBeacons = false;
            showAlertDialog(R.string.bluetooth_not_support);
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                canScanBeacons = false;
                showAlertDialog(R.string.bluetooth_enable);
            } else {
                canScanBeacons = true;
            }
        }

        if (canScanBeacons) {
            if (showToast) {
                DialogUtils.showToastResourceShort(context, R.string.bluetooth_turonon);
            }
            // The beacon SDK is set up only for this variant, only from API 18 (JELLY_BEAN_MR2)
            // up, and only when AppConfig.pendingMessage is non-empty, because that value is
            // passed as the SDK app id.
            if (VariantChecks.isIqey() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (AppConfig.pendingMessage.length() > 0) {
                    SdkConfig.forAppId(AppConfig.pendingMessage).setCloudEnabled(false);
                    LogConfig.setLevel(LogLevel.DEBUG, true);

                    SdkRuntime.initialize();
                    // The earlier manager's scan controller is destroyed before the manager is
                    // replaced, so its scan does not keep running without a reference.
                    if (beaconManager != null) {
                        beaconManager.scanController.destroy();
                    }
                    beaconManager = new BeaconManager(context);

                    ProximityState settings = beaconManager.state;
                    settings.scanMode = ScanMode.LOW_LATENCY;
                    settings.scanPeriod = ProximityConfig.defaultConfig;
                    settings.scanConfig = EventMode.defaultMode;
                    settings.reportConfig = ReportConfig.defaultReport;

                    // Three seconds becomes 3000 ms; the check requires a positive interval before
                    // it is stored.
                    long intervalMillis = TimeUnit.SECONDS.toMillis(3L);
                    CommonUtils.checkArgument(intervalMillis > 0L);
                    settings.updateInterval = intervalMillis;

                    settings.timeoutConfig = TimeoutConfigs.defaultTimeout;
                    settings.apiKey = "Example";
                    CommonUtils.checkArgument(3 > 0);
                    settings.namespaces = 3;
                    Boolean reportStateChanged = true;
                    CommonUtils.checkNotNull(reportStateChanged);
                    settings.ignoredDevices = reportStateChanged;
                    CommonUtils.checkArgument(3 > 0);
                    settings.syncInterval = 3;
                    // Stored as an unmodifiable view, so the identifier list cannot be changed
                    // through this field.
                    List<IdentifierType> identifierTypes = Arrays.asList(IdentifierType.UID, IdentifierType.URL);
                    settings.lastUpdated = Collections.unmodifiableCollection(identifierTypes);

                    // Callbacks and presenters are attached before startScan, so they are in place
                    // when the first scan events arrive.
                    beaconManager.beaconCallback = new IBeaconCallback(this);
                    beaconManager.presenterBase = new PresenterHolderBase(this);
                    beaconManager.scanStateCallback = new ScanStateCallback(this);
                    beaconManager.presenterHolder = new PresenterHolder(this);
                    // A failure to start the scan is only logged; the progress dialog and refresh
                    // below still run.
                    try {
                        beaconManager.startScan(new ProximityScanner(this));
                    } catch (Exception ex) {
                        Logger.logToMainFile(logTag, ex.getMessage());
                    }
                }
            }

            // Runs for every variant once Bluetooth is on, so the beacon list is refreshed even
            // when no SDK scan was set up.
            DialogUtils.showProgressDialog2(context, "", "", true, null);
            refreshBeaconList(false);
        }
    }

    //Alert dialog for location and bluetooth required
    public void showAlertDialog(int textRes) {
        // One alert layout serves both Bluetooth messages, and only the title changes. Cancel gets
        // a dismiss listener and OK gets a ClosePanelClickListener; both are handed this dialog.
        Dialog dialog = DialogUtils.createTeoAlertDialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView alertTitle = (TextView) dialog.findViewById(R.id.alert_title);
        alertTitle.setText(textRes);

        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        btnYes.setText(R.string.buttonOK);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        btnNo.setText(R.string.buttonCancel);

        btnNo.setOnClickListener(new DismissOnClickListener(this, dialog));
        btnYes.setOnClickListener(new ClosePanelClickListener(this, dialog));

        dialog.show();
    }

    //Show sponsors logo and info
    public void showSponsorInfo(Request request) {
        // The payload is cast to GymData; a null payload leaves every view unchanged.
        GymData gymData = (GymData) request.payload;
        if (gymData != null) {
            // Replaces the empty sponsor message that fetchGymDetails saved before the request.
            CommonFunctions.putStringPref(context, "SponserMessage", gymData.sponsorMessage);
            infoTextView.setText(gymData.infoText);

            String imageUrl = gymData.imageUrl;
            // A null or blank URL shows the default icon. Otherwise a cached thumbnail is tried
            // first, with its name built from the URL plus a fixed suffix in the thumbs directory,
            // and the loader fetches the URL only when no bitmap was read.
            if (imageUrl != null && imageUrl.trim().length() > 0) {
                // Get the thumbnail bitmap.
                Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context, StringUtils.appendSuffix(imageUrl, new StringBuilder(), "$#$id.img.thumb"), 2, StorageHelper.getThumbsDir(context));
                if (bitmap != null) {
                    iconImageView.setImageBitmap(bitmap);
                } else {
                    imageLoader.display(imageUrl, iconImageView);
                }
            } else {
                iconImageView.setImageResource(R.drawable.default_icon);
            }
            adTextView.setText(gymData.adText);
        }
    }

    //Fetch near or all sponsers details based on latlong
    public void fetchGymDetails(boolean showProgress) {
        // Clears the saved sponsor message first, so a message from an earlier response is not
        // left in place while the new request runs or if it fails.
        CommonFunctions.putStringPref(context, "SponserMessage", "");

        // Reads the flag as left by the last LocationHelper.updateLocation call, which the shown
        // callers make just before.
        if (LocationHelper.locationAvailable) {
            rootView.findViewById(R.id.layout_view).setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            DialogUtils.showProgressDialog2(context, "", "", false, null);
            String refId = CommonFunctions.getPrefString(context, "prefuniqueauthid");
            // Reference path: id.fetchgymdata, then the stored auth id, then uniqueRegisteredId.
            // The response comes back as the filter.fetchgymdata broadcast handled in
            // BeaconReceiver.
            PathNode reference = new PathNode("id.fetchgymdata", new PathNode(refId, new PathNode("uniqueRegisteredId", null)));

            ApiClient.enqueueServiceRequest(context, reference, "/FetchDigisGymDetailsByLatLong",
                    "filter.fetchgymdata", null, null);
        } else {
            rootView.findViewById(R.id.layout_view).setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyTextView.setText(R.string.gps_error);
        }
    }

    //Fetch near beacons details based on latlong
    public void fetchNearBeacons(boolean showProgress, boolean noNextPageData) {
        // The progress dialog is always shown; showProgress only decides whether the
        // pull-to-refresh marker is added.
        DialogUtils.showProgressDialog2(context, "", "", true, null);
        String refId = CommonFunctions.getPrefString(context, "prefuniqueauthid");

        // Markers are chained onto the end of the reference path. Example: with both flags true,
        // the path ends uniqueRegisteredId, frombeaconslist, calledfrompulltorefresh. The receiver
        // looks for these names in request.sender.
        PathNode tail = showProgress ? new PathNode("calledfrompulltorefresh", null) : null;
        if (noNextPageData) {
            tail = new PathNode("frombeaconslist", tail);
        }

        PathNode parameters = new PathNode("id.getbeaconnearinfo", new PathNode(refId, new PathNode("uniqueRegisteredId", tail)));
        ApiClient.enqueueServiceRequest(context, parameters, "/FetchBeaconsListByLatLong", "filter.getbeaconinfobylatlong", null, null);
    }

    //Get all sponsers beacon details
    public void refreshBeaconList(boolean showProgress) {
        // When location is unavailable nothing is scheduled, apart from the GPS dialog that
        // isLocationEnabled shows.
        if (isLocationEnabled()) {
            if (beaconList != null) {
                beaconList.tracks.clear();
            }

            // The task is posted on a Handler bound to the calling thread's looper and runs 3000
            // ms after the track list was emptied.
            new Handler().postDelayed(new BeaconDetailsRefreshTask(this, showProgress), 3000L);
        }
    }

    //Check gps enabled or not before request location
    public boolean isLocationEnabled() {
        // Refreshes the location on every call. When no location is available it shows the GPS
        // dialog before returning false, so a caller that gets false has already prompted the
        // user.
        LocationHelper.updateLocation(context);
        if (LocationHelper.locationAvailable) {
            return true;
        }
        LocationHelper.showGpsDialog(context);
        return false;
    }

    //Get beacon data from server response
    public void handleBeaconList(TrackList beaconInfoList, boolean showProgress, int value, boolean isNoNextPage) {
        DialogUtils.dismissProgressDialog();
        // Each server entry gets weight 71 plus its index (index 0 gets 71, index 2 gets 73)
        // before any reordering, so entries that move keep their original weight.
        for (int i = 0; i < beaconInfoList.tracks.size(); i++) {
            beaconInfoList.tracks.get(i).weight = i + 71;

            Logger.logToMainFile(logTag, StringUtils.newBuilder("BEACON- Added: ").append(beaconInfoList.tracks.get(i).slot).append("  -  ").append(beaconInfoList.tracks.get(i).suffix).append("  -   ").append(beaconInfoList.tracks.get(i).prefix).append("  -   ").append(beaconInfoList.tracks.get(i).startTime).append("  -   ").append(beaconInfoList.tracks.get(i).endTime).toString());
        }
        // Only a non-empty all-beacons list (mode 1) is reordered; the near list keeps the
        // server's order.
        if (value == 1 && beaconInfoList.tracks.size() > 0) {
            try {
                Iterator<Stats> iterator = beaconList.tracks.iterator();
                long startTime = -1;
                // Starting at 100 means only scanned tracks with a ratio below 100 count. The
                // lowest ratio wins, and on a tie the first one met is kept. If no track
                // qualifies, both times stay -1.
                double heighestAcuuracy = 100;
                long endTime = -1;

                while (iterator.hasNext()) {
                    Stats temp = iterator.next();
                    if (temp.ratio < heighestAcuuracy) {
                        heighestAcuuracy = temp.ratio;
                        startTime = temp.startTime;
                        endTime = temp.endTime;
                    }
                }

                Stats search = new Stats();
                search.startTime = startTime;
                search.endTime = endTime;

                // The winner's start and end times are looked up in the server list through
                // indexOfTrack.
                int heighestBeaconIndex = beaconInfoList.indexOfTrack(search);

                // Not found (-1) or already first (0) leaves the list as it is.
                if (heighestBeaconIndex != -1 && heighestBeaconIndex != 0) {
                    String suffix = beaconInfoList.tracks.get(heighestBeaconIndex).suffix;
                    ArrayList<Integer> tempBeaconIndexList = new ArrayList<Integer>();
                    for (int i = beaconInfoList.tracks.size() - 1; i >= 0; i--) { //Loop is in inverse way to reduce index modification on data removal
                        // An entry with a null suffix throws here, before anything has moved, and
                        // the catch below leaves the list unchanged.
                        if (beaconInfoList.tracks.get(i).suffix.equalsIgnoreCase(suffix)) {
                            tempBeaconIndexList.add(i);
                        }
                    }

                    // Indices were collected from high to low, so each removal leaves the lower
                    // indices valid, and inserting at 0 restores the original order. Example:
                    // [A(x), B(y), C(x)] with suffix x gives indices [2, 0]; temp becomes [C],
                    // then [A, C], the list becomes [B], and addAll at 0 gives [A, C, B].
                    TrackList tempBeaconList = new TrackList();
                    Iterator<Integer> integerIterator = tempBeaconIndexList.iterator();
                    while (integerIterator.hasNext()) {
                        Integer temp = integerIterator.next();
                        tempBeaconList.tracks.add(0, beaconInfoList.tracks.get(temp));
                        beaconInfoList.tracks.remove((int) temp);
                    }

                    beaconInfoList.tracks.addAll(0, tempBeaconList.tracks);
                }
            } catch (Exception ex) {
                Logger.logToMainFile(logTag, ex.getMessage());
            }
        }

        // The list, reordered or not, is packed with its mode (1 or 2) under fixed keys for
        // whichever side receives it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("beaconsData", beaconInfoList);
        bundle.putInt("nearorallbeacons", value);

        try {
            // With the pull-to-refresh marker the result goes out as a local filter.getBeaconsList
            // broadcast; otherwise a LaunchFromStoreDetailActivity is started with view code 10.
            if (showProgress) {
                Intent intent = new Intent("filter.getBeaconsList");
                intent.putExtra("bundle", bundle);
                AppUtils.sendLocalBroadcast(context, intent);
            } else {
                Intent intent = new Intent(context, LaunchFromStoreDetailActivity.class);
                intent.putExtra("whichViewforstore", 10);
                // frombeaconslist is added only for the near list (mode 2) when the request
                // carried that marker.
                if (isNoNextPage && value == 2) {
                    intent.putExtra("frombeaconslist", true);
                }
                intent.putExtra("bundle", bundle);
                getActivity().startActivity(intent);
            }
        } catch (Exception ex) {
            Logger.logToMainFile(logTag, ex.getMessage());
        }
    }

    /**
     * Static accessors for a given fragment's scan list, manager and log tag; they read the fields
     * directly, with no null checks.
     */
    public static TrackList getBeaconList(BeaconLocationFragment beaconLocationFragment) {
        return beaconLocationFragment.beaconList;
    }

    public static BeaconManager getBeaconManager(BeaconLocationFragment beaconLocationFragment) {
        return beaconLocationFragment.beaconManager;
    }

    public static String getLogTag(BeaconLocationFragment beaconLocationFragment) {
        return beaconLocationFragment.logTag;
    }
}
