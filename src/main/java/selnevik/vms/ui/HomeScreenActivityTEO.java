/*
 * Runs the app's home screen. On create it sets up crash reporting, locale, the API client and the
 * barcode scanner helper, registers one broadcast receiver, and then walks a first-run sequence
 * stored in the "appstartstatus" preference until the navigation drawer is built. The drawer works
 * in one of two modes chosen by VariantChecks.usesNavigationView(): a CustomNavigationView, or an
 * ExpandableListView backed by DrawerMenuAdapter, and most handlers branch on that same check.
 * Notification intents are re-sent as local broadcasts, so HomeScreenReceiver handles them in one
 * place together with server replies, which carry a Request under "resultMetaData". Header taps go
 * through onClick into handleButtonClick, and results of started screens return through
 * onActivityResult, which may re-enter routeToNextScreen.
 */
package selnevik.vms.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.Plot;

import app.adapter.DrawerMenuAdapter;
import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.database.DataStore;
import app.log.Logger;
import app.model.AppDetails;
import app.model.Campaign;
import app.model.CampaignUrl;
import app.model.ConnectionError;
import app.model.DataBlock;
import app.model.InviteShareData;
import app.model.Library;
import app.model.MenuLayout;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import facebook.FacebookUtils;
import app.ui.listeners.DialogItemClickListener;
import app.ui.listeners.DismissHomeDialogClickListener;
import app.ui.listeners.DismissShareDialogClickListener;
import app.ui.listeners.DrawerIconClickListener;
import app.ui.listeners.EmptyMarker;
import app.ui.listeners.HomeCountdownTimer;
import app.ui.listeners.HomeDialogBackKeyListener;
import app.ui.listeners.HomeFilterMenuItemClickListener;
import app.ui.listeners.HomeMenuItemClickListener;
import app.ui.listeners.HomeSortMenuItemClickListener;
import app.ui.listeners.HomeStartStatusClickListener;
import app.ui.listeners.MediaScanCompletedListener;
import app.ui.listeners.MenuItemClickListener;
import app.ui.listeners.OpenLinkClickListener;
import app.ui.listeners2.BeaconLocationFragment;
import app.ui.listeners2.ProfileFragment2;
import app.ui.listeners2.StoreListFragment;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.PermissionHelper;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import kotlin.Pair;

import selnevik.vms.adapters.CustomNavigationView;
import selnevik.vms.customviews.NavigationDrawer;
import selnevik.vms.ui.teo.BarcodeScannerActivity;
import selnevik.vms.ui.teo.CampaignDetailedViewActivity;
import selnevik.vms.ui.teo.CategorySelectionActivity;
import selnevik.vms.ui.teo.HelpPagerView;
import selnevik.vms.ui.teo.InboxSettingsActivity;
import selnevik.vms.ui.teo.ProfileViewActivity;
import selnevik.vms.ui.teo.VehicleRegistrationActivity;

import loyaltycommunication.lingerie.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Main screen: hosts the navigation drawer and header buttons, and handles the app-wide
 * broadcasts for campaigns, notifications and server responses.
 */

public class HomeScreenActivityTEO extends FragmentActivity implements View.OnClickListener {

	/**
	 * Single receiver for every action added in registerReceiver. The null check there keeps it
	 * from being registered twice, and onDestroy unregisters it when it is set.
	 */
	public HomeScreenReceiver receiver = null;
	/**
	 * Static, so the flag is shared by every instance of this activity. onBackPressed sets it on
	 * the first press, and the second press leaves the screen only while it is still set; onResume
	 * clears it again.
	 */
	public static boolean exitPressedOnce = false;
	public String  logTag = HomeScreenActivityTEO.class.getSimpleName();
	public String plotTag = "AcmeMobile/Plot - HomeScreenActivityTEO";
	/**
	 * Limits sync error dialogs to one. It is set when a failed Request is shown, and it is
	 * cleared by the next successful reply for which ApiClient.isFromProvider returns false.
	 */
	public boolean errorShown = false;

	/**
	 * Scanner helper created in onCreate with TARGET_ALL_KNOWN, so initiateScan can hand the scan
	 * to any known scanner app; the scan result is parsed back in onActivityResult.
	 */
	public com.google.zxing.integration.android.IntentIntegrator scanHelper;
	/**
	 * Update prompt built when the server reports a newer version. It is replaced on each new
	 * prompt and dismissed in onDestroy, so no prompt outlives the activity.
	 */
	public Dialog newVersionDialog;

	/**
	 * Assigned by setupNavigationDrawer. It stays null until the first-run steps reach the drawer,
	 * which is why onBackPressed and other callers check it before use.
	 */
	public NavigationDrawer navigationDrawer = null;
	public ExpandableListView drawerListView = null;
	public CustomNavigationView navView = null;
	/**
	 * Used only when usesNavigationView() is false. It is created on first use in updateTitles,
	 * and the menu, barcode, result and receiver code ask it for the selected module number.
	 */
	public DrawerMenuAdapter campaignAdapter = null;
	public TextView headerTitle, headerTitle1, toolbarTitle, appVersionText;
	public TextView updateButtonHeader;
	public ImageButton drawerIcon;
	public ImageView barcodeButton, optionsMenuButton;
    public ImageView searchButton;
    public ImageView filterButton;
    public ImageView iqeyButton;
	public RelativeLayout contentFragLayout = null, contentFragLayout1 = null;
    /**
     * At most one running exit countdown. startExitTimer creates one only while this is null, and
     * onDestroy cancels and clears it.
     */
    public CountDownTimer exitTimer = null;
    /**
     * Dialog that shows the last scan result; showScanResult builds a new one for each scan.
     */
    public Dialog alertDialog = null;
    public ImageView alphabeticalRefreshButton;
    public ImageView nearbyButton;
    public Toolbar toolbar = null;
    /**
     * Chooses in onCreate between the toolbar and the content fragment layout; only one of the two
     * is made visible.
     */
    public boolean showToolbar = false;
    /**
     * Badge text inside the inbox menu item. It is looked up only when the navigation view shows
     * the inbox badge, and updateNotificationBadge writes to it.
     */
    public TextView notificationCountText = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Pan mode keeps the window size fixed when the keyboard opens and shifts the content so
		// the focused view stays visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Logger.logToMainFile(logTag, "onCreate()");

        super.onCreate(savedInstanceState);

        // Crash reporting is set up early, before the rest of the screen's setup runs.
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // This has to run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The locale is applied before the layout is inflated, so strings resolved during
        // inflation use it.
        CommonFunctions.applyLocale(getApplicationContext(), "");

        ApiClient.initialize(HomeScreenActivityTEO.this);

        ApiClient.configure(HomeScreenActivityTEO.this, false, 4);

        scanHelper = new com.google.zxing.integration.android.IntentIntegrator(HomeScreenActivityTEO.this);
        scanHelper.setTargetApplications(com.google.zxing.integration.android.IntentIntegrator.TARGET_ALL_KNOWN);

        setContentView(R.layout.custom_home_screen_teo_page);

        ItemAnalytics.logViewItem("Dashboard");

        // When the screen is opened from the message notification with clearMessageNotification
        // set, that notification is cancelled by its fixed id and the click is logged. Other
        // launches skip this.
        Intent intentGCM = getIntent();
        if (intentGCM != null) {
            if (intentGCM.getBooleanExtra("clearMessageNotification", false)) {
                NotificationManager notificationManager = (NotificationManager) HomeScreenActivityTEO.this
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(AppConfig.NOTIFICATION_ID);
                ItemAnalytics.logSelectContent("UI_Interaction", "Push_Notification_Clicked", getString(R.string.app_name));
            }
        }
        // Registered before any request below is sent, so replies broadcast under the version
        // check, token and other filters reach the receiver.
        registerReceiver();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // With showToolbar at its default false, the toolbar is hidden and content_frag_layout is
        // shown. Otherwise it is the other way round, and the drawer icon becomes the toolbar's
        // navigation button.
        if (showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            findViewById(R.id.content_frag_layout).setVisibility(View.GONE);
            toolbar.setNavigationIcon(R.drawable.drawer_icon);
        } else {
            toolbar.setVisibility(View.GONE);
            findViewById(R.id.content_frag_layout).setVisibility(View.VISIBLE);
        }

        // The store link is the fixed prefix followed by this app's package name. It is replaced
        // only when the package name is not blank, and any failure is logged and leaves the
        // previous value in place.
        try {
            ComponentName c = new ComponentName(this, HomeScreenActivityTEO.class);
            if (c.getPackageName() != null
                    && !c.getPackageName().trim().equalsIgnoreCase("")) {
                AppConfig.marketUrl = AppConfig.marketUrlPrefix + c.getPackageName().trim();
            }
        } catch (Exception e) {
            Logger.logToMainFile(logTag, e.getMessage());
        }

        // The update flag is written as "0" and then read back before the version request. The
        // reply arrives as filter.getVmsAppVersionCheckHomeScreen, and its handler sets the flag
        // to "1" when it shows the update prompt.
        DataStore.setValueIntoKeyValueTable(HomeScreenActivityTEO.this, "setAppUpdateValue", "0");

        if ("0".equalsIgnoreCase(DataStore.getValueFromKeyValueTable(HomeScreenActivityTEO.this, "setAppUpdateValue"))) {
            ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.versionCheck", null), "/GetCurrentAppVersion",
                    "filter.getVmsAppVersionCheckHomeScreen", null, null);
        }

	    // For this variant the alphabetical preference defaults to true, but only when the key is
	    // absent from account_data; once the key exists, the stored value is kept.
	    if(VariantChecks.isIqey()){
            SharedPreferences sharedPreferences = getSharedPreferences("account_data", Context.MODE_PRIVATE);

            if(!sharedPreferences.contains("alphabeticalmetadata")){
                // Setting the alphabetical metadata as true.
                CommonFunctions.putBooleanPref(HomeScreenActivityTEO.this, "alphabeticalmetadata", true);
            }
        }

        Logger.logToMainFile(logTag, "onCreate()  making pageviews and adapter");

        // The shared invite data is prepared, the first-run route is followed, the push token is
        // checked, and then the extras of the launching intent are handled, in that order.
        initDialogHelper();

        routeToNextScreen();

        verifyGcmToken();

        // Extras of the launching intent are handled here. Later intents delivered to an existing
        // instance reach the same method through onNewIntent.
        handleIntentExtras(getIntent());

        // Variant-specific startup loads are started without waiting; their replies come back as
        // broadcasts.
        if (VariantChecks.isStartupSyncVariant()) {
            ApiClient.loadStartupData(HomeScreenActivityTEO.this);
        }

        if (VariantChecks.isStartupFetchVariant()) {
            ApiClient.loadExtraData(HomeScreenActivityTEO.this);
        }

        // Plot ids are fetched only for group M builds. The same check later starts the Plot
        // library in setupNavigationDrawer.
        if (VariantChecks.matchesGroupM()) {
            Logger.logToPlotProjectsAndLogcat(logTag, "PlotProject : Fetching Plot IDs");
            ApiClient.fetchPlotIds(HomeScreenActivityTEO.this);
        }

        // The channel is created on each create; see createNotificationChannel for why a repeat
        // call adds nothing.
        createNotificationChannel();

    }

    /**
     * Reads "appstartstatus" and performs one step of the first-run flow. A step that is already
     * done rewrites the status and calls this method again, so one call can walk several steps.
     * Traced: status 5 with vehicle registration done becomes 2; with category listing off, 2
     * becomes 4; with no profile required, 4 builds the drawer. A step that opens another screen
     * stops here and resumes through onActivityResult on RESULT_OK. Status 3 shows the help pager
     * instead, and any unlisted value does nothing.
     */
    public void routeToNextScreen() {
        int startActivity = CommonFunctions.getAppStartStatus(HomeScreenActivityTEO.this);
        switch (startActivity) {
            case 4:
                // If this variant needs a profile and it is not done yet, the status is switched
                // to 6 and the profile step runs instead. The break after the recursive call keeps
                // the drawer from being built in the same pass.
                if (VariantChecks.requiresProfile() && !CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "profiledonepref")) {
                    CommonFunctions.putIntPref(HomeScreenActivityTEO.this, "appstartstatus", 6);
                    routeToNextScreen();
                    break;
                }
                setupNavigationDrawer();
                break;
            case 3:
                // A full-screen dialog that cannot be cancelled by back or by an outside touch.
                // The user leaves the help pages only through the skip button, whose
                // HomeStartStatusClickListener takes the flow on from there.
                Dialog dialogHelper = new Dialog(HomeScreenActivityTEO.this, android.R.style.Theme_DeviceDefault_Light);
                dialogHelper.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHelper.setContentView(R.layout.helper_view);
                dialogHelper.setCanceledOnTouchOutside(false);
                dialogHelper.setCancelable(false);
                HelpPagerView helperPagerView = (HelpPagerView) dialogHelper.findViewById(R.id.helperview);
                // Every variant gets pages 1 and 2, and each branch below appends more. The checks
                // run in order and only the first match applies, so a build matching several
                // checks gets the earliest branch's pages. For example, a category-help build ends
                // with pages 1, 2 and 4, and a basic-help build keeps only 1 and 2.
                ArrayList<Integer> helperImagesList = new ArrayList<Integer>();
                helperImagesList.add(1);
                helperImagesList.add(2);

                if (VariantChecks.isFullHelpVariant() || VariantChecks.isProfileHelpVariant()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                    helperImagesList.add(5);
                } else if (VariantChecks.isShareHelpVariant()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                } else if (VariantChecks.isCommentHelpVariant()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                } else if (VariantChecks.isLikeHelpVariant()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                } else if (VariantChecks.isBasicHelpVariant()) {
                    // No extra helper pages for this variant.
                } else if (VariantChecks.isSortHelpVariant()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                    helperImagesList.add(5);
                } else if (VariantChecks.isExtendedSortHelpVariant()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                    helperImagesList.add(5);
                } else if (VariantChecks.isCategoryHelpVariant()) {
                    // Category variants also request the category list while the help pages are
                    // shown, with the reply on filter.teocategories. This branch sends it
                    // unconditionally; the later branches skip it once showcategorylistting is
                    // true.
                    helperImagesList.add(4);
                    ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                            "/GetCategoryList", "filter.teocategories", null, null);
                } else if (VariantChecks.isOptionalCategoryVariant()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                    if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                        ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                                "/GetCategoryList", "filter.teocategories", null, null);
                    }
                } else if (VariantChecks.isStartupSyncVariant()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                    if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                        ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                                "/GetCategoryList", "filter.teocategories", null, null);
                    }
                } else if (VariantChecks.hidesSearchFilter()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                } else if (VariantChecks.isIqey()) {
                    helperImagesList.add(4);
                    if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                        ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                                "/GetCategoryList", "filter.teocategories", null, null);
                    }
                } else if(VariantChecks.isDetailHelpVariant()) {
                    helperImagesList.add(3);
                    helperImagesList.add(4);
                } else if(VariantChecks.isSingleHelpVariant()) {
                    helperImagesList.add(4);
                    if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                        ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                                "/GetCategoryList", "filter.teocategories", null, null);
                    }
                } else if(VariantChecks.isStartupFetchVariant()) {
                    helperImagesList.add(4);
                    if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                        ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                                "/GetCategoryList", "filter.teocategories", null, null);
                    }
                } else if(VariantChecks.isPlainHeaderVariant()) {
                    helperImagesList.add(4);
                    if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                        ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                                "/GetCategoryList", "filter.teocategories", null, null);
                    }
                } else if(VariantChecks.isCompactHelpVariant()) {
                    helperImagesList.add(4);
                    if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                        ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                                "/GetCategoryList", "filter.teocategories", null, null);
                    }
                } else if(VariantChecks.isStoreHelpVariant()) {
                    helperImagesList.add(4);
                    if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                        ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                                "/GetCategoryList", "filter.teocategories", null, null);
                    }
                } else if(VariantChecks.isRetailHelpVariant()) {
                    helperImagesList.add(4);
                    if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                        ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.teocategories", null),
                                "/GetCategoryList", "filter.teocategories", null, null);
                    }
                }
                // The pager receives the final page list only after the branch chain, so no branch
                // needs its own setPageIds call.
                helperPagerView.setPageIds(helperImagesList);

                Button cancelButton = (Button) dialogHelper.findViewById(R.id.buttonSkip);
                cancelButton.setOnClickListener(new HomeStartStatusClickListener(HomeScreenActivityTEO.this, dialogHelper));

                dialogHelper.show();
                break;
            case 5:
                // Vehicle registration runs only if its done-preference is false; otherwise the
                // status moves to 2 and the route continues straight away.
                if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "vehicleregisterdonepref")) {
                    Intent vehicleRegister = new Intent(HomeScreenActivityTEO.this, VehicleRegistrationActivity.class);
                    vehicleRegister.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // Request code 11035 returns through onActivityResult, which calls
                    // routeToNextScreen again on RESULT_OK. The stored status is still 5 at that
                    // point, so the route moves on only if the registration-done preference has
                    // been set by then.
                    startActivityForResult(vehicleRegister, 11035);
                } else {
                    CommonFunctions.putIntPref(HomeScreenActivityTEO.this, "appstartstatus", 2);
                    routeToNextScreen();
                }
                break;
            case 6:
                // The same pattern as status 5: the profile screen opens under request code 11036
                // until profiledonepref is true, and then the status becomes 4.
                if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "profiledonepref")) {
                    Intent vehicleRegister = new Intent(HomeScreenActivityTEO.this, ProfileViewActivity.class);
                    vehicleRegister.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(vehicleRegister, 11036);
                } else {
                    CommonFunctions.putIntPref(HomeScreenActivityTEO.this, "appstartstatus", 4);
                    routeToNextScreen();
                }
                break;
            case 2:
                // Category selection is shown only when showcategorylistting is true; otherwise
                // the step is skipped and the status goes straight to 4.
                if (CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting")) {
                    Intent categorySelection = new Intent(HomeScreenActivityTEO.this, CategorySelectionActivity.class);
                    categorySelection.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(categorySelection, 11032);
                } else {
                    CommonFunctions.putIntPref(HomeScreenActivityTEO.this, "appstartstatus", 4);
                    routeToNextScreen();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds one filter covering login, logout, version, network, download and notification
     * actions, and registers the receiver once. Actions that are not in the filter never reach
     * HomeScreenReceiver, so a new action handled there must also be added here. The receiver
     * stays in the field until onDestroy unregisters it.
     */
    public void registerReceiver() {
        if (receiver == null) {
            receiver = new HomeScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("filter.getVmsAppVersionCheckHomeScreen");
            filter.addAction("filter.killYourselfNow");
            filter.addAction("android.net.wifi.STATE_CHANGE");
            filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
            filter.addAction("filter.facebookLoginSuccess");
            filter.addAction("filterTwitterLoginSuccess");
            filter.addAction("filter.facebookLogoutSuccess");
            filter.addAction("filterTwitterLogoutSuccess");
            filter.addAction("filter.helperscreendisbled");
            filter.addAction("filter.networkchanged");
            filter.addAction("filter.showmenuoptions");
            // Only large-group builds listen for the token, badge, country list, header-button and
            // about-us actions. setupNavigationDrawer assigns the header views these actions touch
            // only for the same builds.
            if (VariantChecks.isLargeGroup()) {
                filter.addAction("filter.updategcmtoken");
                filter.addAction("filter.gcmtokenverify");
                filter.addAction("filter.isscreenoncampaigninbox");
                filter.addAction("filter.updatenavbatchcount");
                filter.addAction("filter.teogetcountrieslist");
                filter.addAction("filter.setupdatebutton");
                filter.addAction("filter.setbarcodebutton");
                filter.addAction("filter.setsearchfilter");
                filter.addAction("filter.hidesearchfilter");
                filter.addAction("filter.getaboutusinfo");
                filter.addAction("filter.showalpha_nearby");
                filter.addAction("filter.alphaorderchanged");
                filter.addAction("filter.setiqeybutton");
            }
            filter.addAction("notificationfragdisplay");
            filter.addAction("notificationGcmDisplay");
            filter.addAction("filter.changelanguage");
            filter.addAction("filter.resetbadgecount");
            AppUtils.registerReceiver(HomeScreenActivityTEO.this, receiver, filter);
        }
    }

    /**
     * Does the work for each header button. onClick and the camera permission result both call it
     * with a view id, and ids that are not listed are ignored.
     */
    public void handleButtonClick(int id) {
        switch (id) {
            case R.id.options_menu:
                // The popup is anchored to the options button. In drawer-list mode the selected
                // module picks the items and the listener: module 4 renames two items and uses
                // MenuItemClickListener, while modules 1, 3 and 6 hide the detail item and use the
                // home, filter and sort listeners. For any other module, and in navigation-view
                // mode, no menu is inflated here before show.
                PopupMenu popup = new PopupMenu(HomeScreenActivityTEO.this, optionsMenuButton);

                popup.setOnMenuItemClickListener(null);

                if(!VariantChecks.usesNavigationView()) {
                    if (this.campaignAdapter.getSelectedModule() == 4) {
                        popup.getMenuInflater().inflate(R.menu.campaign_list_menu, popup.getMenu());
                        popup.getMenu().findItem(R.id.action_filter).setTitle(R.string.add_custom_cards);
                        popup.getMenu().findItem(R.id.action_detail_mode).setTitle(R.string.add_more_cards);
                        // In every module branch the filter item is visible only while
                        // showcategorylistting is true.
                        popup.getMenu().findItem(R.id.action_filter).setVisible(CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting"));
                        popup.getMenu().findItem(R.id.action_detail_mode).setVisible(!VariantChecks.hidesAddMoreCards());
                        popup.setOnMenuItemClickListener(new MenuItemClickListener(HomeScreenActivityTEO.this));
                    } else if (this.campaignAdapter.getSelectedModule() == 1) {

                        popup.getMenuInflater().inflate(R.menu.campaign_list_menu, popup.getMenu());
                        popup.getMenu().findItem(R.id.action_filter).setVisible(CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting"));
                        popup.getMenu().findItem(R.id.action_detail_mode).setVisible(false);
                        popup.setOnMenuItemClickListener(new HomeMenuItemClickListener(HomeScreenActivityTEO.this));
                    } else if (this.campaignAdapter.getSelectedModule() == 3) {
                        popup.getMenuInflater().inflate(R.menu.campaign_list_menu, popup.getMenu());
                        popup.getMenu().findItem(R.id.action_filter).setVisible(CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting"));
                        popup.getMenu().findItem(R.id.action_detail_mode).setVisible(false);
                        popup.setOnMenuItemClickListener(new HomeFilterMenuItemClickListener(HomeScreenActivityTEO.this));
                    } else if (this.campaignAdapter.getSelectedModule() == 6) {
                        popup.getMenuInflater().inflate(R.menu.campaign_list_menu, popup.getMenu());
                        popup.getMenu().findItem(R.id.action_filter).setTitle(VariantChecks.usesFilterTitle() ? R.string.action_filter : R.string.search);
                        popup.getMenu().findItem(R.id.action_filter).setVisible(CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "showcategorylistting"));
                        popup.getMenu().findItem(R.id.action_detail_mode).setVisible(false);
                        popup.getMenu().findItem(R.id.action_near_mode).setVisible(false);
                        popup.setOnMenuItemClickListener(new HomeSortMenuItemClickListener(HomeScreenActivityTEO.this));
                    }
                }
                popup.show();


                break;

            case R.id.drawer_icon:
                // The icon flips the drawer and shows the help popup tied to the drawerhelppref
                // key over the content layout.
                navigationDrawer.toggleDrawer();
                DialogUtils.showHelpPopup(HomeScreenActivityTEO.this, "drawerhelppref", getLayoutInflater(), contentFragLayout);
                break;
            case R.id.barcode_button:
                // PermissionHelper returns a dialog when the camera permission still has to be
                // asked for; the dialog is shown and the scan waits. Request code 10001 brings the
                // answer to onRequestPermissionsResult, which runs this case again once the
                // permission is granted.
                Dialog dialog =  PermissionHelper.createPermissionDialog(this, "android.permission.CAMERA", barcodeButton, 10001);
                if(dialog!=null) {
                    dialog.show();
                    break;
                }

                // In module 3 the in-app BarcodeScannerActivity opens with scanstampfromstampslist
                // and request code 11034; in any other module the external scanner starts through
                // scanHelper. Both drawer modes follow the same rule and differ only in where the
                // module number comes from, and a null navView or adapter falls back to the
                // external scanner.
                if(VariantChecks.usesNavigationView()){
                    if (navView != null && navView.getActiveModule()  == 3) {
                        Intent intent = new Intent(HomeScreenActivityTEO.this, BarcodeScannerActivity.class);
                        intent.putExtra("scanstampfromstampslist", true);
                        startActivityForResult(intent, 11034);
                    } else {
                        scanHelper.initiateScan();
                    }
                }else {
                    if (campaignAdapter != null && campaignAdapter.getSelectedModule() == 3) {
                        Intent intent = new Intent(HomeScreenActivityTEO.this, BarcodeScannerActivity.class);
                        intent.putExtra("scanstampfromstampslist", true);
                        startActivityForResult(intent, 11034);
                    } else {
                        scanHelper.initiateScan();
                    }
                }
                break;
            case R.id.update_button_header:
                // The refresh itself is left to whatever listens for filter.updateprofilefromhome;
                // this screen only sends the broadcast.
                Intent refreshListIntent = new Intent("filter.updateprofilefromhome");
                AppUtils.sendLocalBroadcast(getApplicationContext(), refreshListIntent);

                break;
            case R.id.filter_button:
                // Inbox settings open with inboxsettingsfromcampaign set to true.
                Intent filterIntent = InboxSettingsActivity.createIntent(HomeScreenActivityTEO.this,
                        new Pair("inboxsettingsfromcampaign", Boolean.valueOf(true)));
                startActivity(filterIntent);
                break;
            case R.id.search_button:
                AppUtils.sendLocalBroadcast(getApplicationContext(), new Intent("filter.showsearchbar"));
                break;
            case R.id.alphabeticalonoff_refresh_button:
                // This call passes false, while the calls from setup and from
                // filter.alphaorderchanged pass true.
                ApiClient.updateAlphabeticalButton(HomeScreenActivityTEO.this, alphabeticalRefreshButton, false);
                break;
            case R.id.nearby_button:
                AppUtils.sendLocalBroadcast(getApplicationContext(), new Intent("filter.launchnearby"));
                break;
        }
    }

	// ################ Override Methods ############
	@Override
	public void onResume() {
		super.onResume();

        // Clearing the flag here means a back press counted before the screen was left does not
        // let the next single press exit.
        exitPressedOnce = false;
		Logger.logToMainFile(logTag, "onResume() ");

	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();

		Logger.logToMainFile(logTag, "onStart() ");

			// Storage paths are refreshed on each start. When the external app directory exists,
			// its path is stored, the app folder under it is created if missing, and the data and
			// temp locations are built through StorageHelper.buildServerUrl with port 8002. When
			// it is null, the previous AppConfig values stay.
			File externalFolder = StorageHelper.getExternalAppDir();
			if(externalFolder != null) {
                AppConfig.EXTERNAL_FOLDER_PATH = externalFolder.getAbsolutePath();

                File directory = new File(externalFolder, AppConfig.APP_FOLDER_NAME);

                if(!directory.exists())
                    directory.mkdir();

                AppConfig.DATA_FOLDER_LOCATION = StorageHelper.buildServerUrl(AppConfig.DATA_FOLDER_NAME, 8002);
                AppConfig.TEMP_FOLDER_LOCATION = StorageHelper.buildServerUrl("Temp", 8002);
			}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    @Override
	public void onDestroy() {
		// Tears down what this activity created: the receiver, the update prompt, the exit
		// countdown, and then any dialogs DialogUtils tracks for it. Dismissing dialogs before the
		// window goes away avoids leaked-window errors.
		super.onDestroy();
        if(receiver != null)
        	AppUtils.unregisterReceiver(HomeScreenActivityTEO.this, receiver);

        if(newVersionDialog != null) {
            if(newVersionDialog.isShowing())
                newVersionDialog.dismiss();
            newVersionDialog = null;
        }

        if(exitTimer != null) {
            exitTimer.cancel();
            exitTimer = null;
        }

        DialogUtils.dismissAllDialogs(HomeScreenActivityTEO.this);
	}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance is reused, the new intent's notification extras get the same
        // handling as at create.
        handleIntentExtras(intent);
    }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	// ################ Other Methods ############

    public void refreshTitle(boolean closeDrawer, boolean updateHeader) {
        // closeDrawer flips the drawer through toggleDrawer, so it closes the drawer only when the
        // drawer is open. The titles copy the active module name from whichever drawer mode is in
        // use into the header, the second header and the toolbar, and the update button label is
        // reset in either case.
        if (closeDrawer) {
            navigationDrawer.toggleDrawer();
        }

        if (VariantChecks.usesNavigationView()) {
            if (updateHeader) {
                headerTitle.setText(navView.getActiveModuleString());
                headerTitle1.setText(navView.getActiveModuleString());
                toolbarTitle.setText(navView.getActiveModuleString());
            }
        } else {
            if (updateHeader) {
                headerTitle.setText(campaignAdapter.getSelectedTitle());
                headerTitle1.setText(campaignAdapter.getSelectedTitle());
                toolbarTitle.setText(campaignAdapter.getSelectedTitle());
            }
        }

        updateButtonHeader.setText(R.string.update);
    }

    public void updateTitles() {
        // The version line gets a prefix from api_environment: 1 gives "DEV  --  ", 2 gives "TEST
        // --  ", 3 gives "PREPROD  --  ", and any other value gives none. The prefix is followed
        // by the version label, ": " and the fixed text 1.0.6. This method also runs on
        // filter.changelanguage, so the titles follow a language change.
        appVersionText.setText(((AppConfig.api_environment == 1 ? "DEV  --  " : AppConfig.api_environment == 2 ? "TEST  --  " : AppConfig.api_environment == 3 ? "PREPROD  --  " : "") + getString(R.string.version) + ": " + "1.0.6"));
        if (VariantChecks.usesNavigationView()) {
            // A pending launchBeacon request moves the selection to group 2, child 0 one time. The
            // flag is then cleared, so later refreshes keep the user's choice.
            if (VariantChecks.isIqey()) {
                if (CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "launchBeacon")) {
                    navView.setPosition(2, 0);
                    CommonFunctions.putBooleanPref(HomeScreenActivityTEO.this,
                            "launchBeacon", false);
                }
            }

            // The drawer listing is rebuilt before the titles are read, so the titles come from
            // the current selection.
            navView.getDrawerListing();
            headerTitle.setText(navView.getActiveModuleString());
            headerTitle1.setText(navView.getActiveModuleString());
            toolbarTitle.setText(navView.getActiveModuleString());
        } else {
            // The adapter is created on first use in drawer-list mode and attached to the list
            // only if no adapter is set, so repeated calls reuse the same one.
            if(campaignAdapter == null)
                campaignAdapter = new DrawerMenuAdapter(HomeScreenActivityTEO.this);

            if (VariantChecks.isIqey()) {

                if (CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "launchBeacon")) {
                    this.campaignAdapter.selectedGroup = 2;
                    this.campaignAdapter.selectedChild = 0;
                    CommonFunctions.putBooleanPref(HomeScreenActivityTEO.this,
                            "launchBeacon", false);
                }
            }

            this.campaignAdapter.setMenu((MenuLayout) null);
            headerTitle.setText(campaignAdapter.getSelectedTitle());
            headerTitle1.setText(campaignAdapter.getSelectedTitle());
            toolbarTitle.setText(campaignAdapter.getSelectedTitle());

                if (this.drawerListView.getAdapter() == null) {
                    this.drawerListView.setAdapter(campaignAdapter);
                }
                this.campaignAdapter.notifyDataSetChanged();
        }

        updateButtonHeader.setText(R.string.update);
	}

    /**
     * Builds the drawer and header once, and only for large-group builds; a second call returns at
     * once because navigationDrawer is already set. It finds the header views, shows the
     * navigation view or the expandable list depending on the variant, applies fonts, colours and
     * visibilities, refreshes the titles, opens the first fragment, wires the click listeners and,
     * for group M builds, starts the Plot library. routeToNextScreen reaches it when the first-run
     * status is 4.
     */
    public void setupNavigationDrawer() {
        if(VariantChecks.isLargeGroup()) {
            if(navigationDrawer != null)
                return;

            View layout = null;
            if (VariantChecks.isLargeGroup()) {
                layout = findViewById(R.id.navigation_drawer_layout);
            }
            if(layout != null && VariantChecks.isLargeGroup()) {
                navigationDrawer = (NavigationDrawer) layout;

                drawerListView = (ExpandableListView) navigationDrawer.findViewById(R.id.drawer_listview);
                navView = (CustomNavigationView) navigationDrawer.findViewById(R.id.navViewSingleItems);

                // Only one of the two drawer widgets is shown, matching the mode every other
                // handler checks.
                if(VariantChecks.usesNavigationView()) {
                    drawerListView.setVisibility(View.GONE);
                    navView.setVisibility(View.VISIBLE);
                    navView.attachListener();
                    // Capture badge count
                    if (VariantChecks.showsInboxBadge()) {
                        // The badge TextView lives in the inbox item's action view. It starts
                        // hidden until updateNotificationBadge finds a count above zero.
                        notificationCountText = (TextView) navView.getMenu().findItem(R.id.nav_inbox).getActionView().findViewById(R.id.txtNotificationCount);
                        notificationCountText.setVisibility(View.GONE);
                    }
                } else {
                    drawerListView.setVisibility(View.VISIBLE);
                    navView.setVisibility(View.GONE);
                }

                headerTitle = (TextView) navigationDrawer.findViewById(R.id.header_title);
                toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
                drawerIcon = (ImageButton) navigationDrawer.findViewById(R.id.drawer_icon);
                appVersionText = (TextView) navigationDrawer.findViewById(R.id.app_version);
                barcodeButton = (ImageView) navigationDrawer.findViewById(R.id.barcode_button);

                filterButton = (ImageView) navigationDrawer.findViewById(R.id.filter_button);
                ImageView countryFilterButton = (ImageView) navigationDrawer.findViewById(R.id.country_filter_button);
                searchButton = (ImageView) navigationDrawer.findViewById(R.id.search_button);

                optionsMenuButton = (ImageView) navigationDrawer.findViewById(R.id.options_menu);
                iqeyButton = (ImageView) navigationDrawer.findViewById(R.id.i_qey_button);
                contentFragLayout = (RelativeLayout) navigationDrawer.findViewById(R.id.content_frag_layout);
                updateButtonHeader = (TextView) navigationDrawer.findViewById(R.id.update_button_header);

                contentFragLayout1 = (RelativeLayout) navigationDrawer.findViewById(R.id.content_frag_layout1);
                headerTitle1 = (TextView) navigationDrawer.findViewById(R.id.header_title_1);
                RelativeLayout headerLogoLayout = (RelativeLayout) navigationDrawer.findViewById(R.id.header_logo_layout);
                alphabeticalRefreshButton = (ImageView) navigationDrawer.findViewById(R.id.alphabeticalonoff_refresh_button);
                nearbyButton = (ImageView) navigationDrawer.findViewById(R.id.nearby_button);

                // Setting alphabetical refresh and nearby buttons as GONE.
                alphabeticalRefreshButton.setVisibility(View.GONE);
                nearbyButton.setVisibility(View.GONE);

                DialogUtils.showHelpPopup(HomeScreenActivityTEO.this, "drawerhelpcampaignlist", getLayoutInflater(), contentFragLayout);

                // Fonts are applied per view only when both the typeface has loaded and the view
                // was found, so a missing view or font is skipped instead of throwing.
                if(VariantChecks.matchesGroupPa()) {
                    if (FontLoader.boldTypeface != null && headerTitle != null)
                        headerTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    if (FontLoader.boldTypeface != null && headerTitle1 != null)
                        headerTitle1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    if (FontLoader.boldTypeface != null && toolbarTitle != null)
                        toolbarTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    if (FontLoader.boldTypeface != null && appVersionText != null)
                        appVersionText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    if (FontLoader.regularTypeface != null && updateButtonHeader != null)
                        updateButtonHeader.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                }

                if(VariantChecks.isIqey()){
                    // This variant shows the second header layout and makes the main titles
                    // INVISIBLE, which keeps their space in the layout, unlike GONE.
                    contentFragLayout1.setVisibility(View.VISIBLE);
                    headerTitle.setVisibility(View.INVISIBLE);
                    toolbarTitle.setVisibility(View.INVISIBLE);
                }

                navigationDrawer.findViewById(R.id.line_view).setVisibility(VariantChecks.matchesGroupB() ?
                        View.VISIBLE : View.GONE);

                // Version text and its layout are shown in every build except Iqey builds.
                appVersionText.setVisibility(!VariantChecks.isIqey() ? View.VISIBLE : View.GONE);
                navigationDrawer.findViewById(R.id.version_layout).setVisibility(!VariantChecks.isIqey() ? View.VISIBLE : View.GONE);
                navigationDrawer.findViewById(R.id.drawer_slider_layout).setBackgroundColor(getResources().getColor(R.color.drawer_bg));
                navigationDrawer.findViewById(R.id.version_layout).setBackgroundColor(getResources().getColor(R.color.drawer_verion_bg));
                appVersionText.setTextColor(getResources().getColor(R.color.verion_bg));

                // updateTitles must run before selectFragment below, because in drawer-list mode it
                // is where campaignAdapter is created and attached.
                updateTitles();

                // The starting screen opens through whichever drawer mode is active, with the same
                // two arguments in both.
                if(VariantChecks.usesNavigationView()) {
                    navView.showFragment(true, true);
                } else {
                    campaignAdapter.selectFragment(true, true);
                }

                barcodeButton.setVisibility(VariantChecks.isIqey() ? View.GONE : View.GONE);

                if(!VariantChecks.showsBarcodeButton()) {
                    barcodeButton.setVisibility(View.GONE);
                }

                // Variants that hide search and filter drop both buttons here, and the same
                // variant check keeps them out of the help pages.
                if (VariantChecks.hidesSearchFilter()) {
                    filterButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                }

                if(VariantChecks.isPlainHeaderVariant()) {
                    updateButtonHeader.setBackgroundResource(0);
                }
                iqeyButton.setVisibility(VariantChecks.isIqey()?
                        View.VISIBLE : View.GONE);

                // The activity itself listens for taps on the header buttons, and onClick forwards
                // their ids to handleButtonClick. The toolbar's navigation button uses
                // DrawerIconClickListener instead.
                barcodeButton.setOnClickListener(HomeScreenActivityTEO.this);
                optionsMenuButton.setOnClickListener(HomeScreenActivityTEO.this);
                drawerIcon.setOnClickListener(HomeScreenActivityTEO.this);
                updateButtonHeader.setOnClickListener(HomeScreenActivityTEO.this);

                alphabeticalRefreshButton.setOnClickListener(HomeScreenActivityTEO.this);
                nearbyButton.setOnClickListener(HomeScreenActivityTEO.this);

                filterButton.setOnClickListener(HomeScreenActivityTEO.this);
                searchButton.setOnClickListener(HomeScreenActivityTEO.this);

                // Displaying alphabetical toggle.
                ApiClient.updateAlphabeticalButton(HomeScreenActivityTEO.this, (ImageView)findViewById(R.id.alphabeticalonoff_refresh_button), true);

                // The device's Android id is read here and used only as the Plot user_id
                // segmentation property below.
                String androidId = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);

                // Plot starts only for group M builds, which are also the ones that fetch Plot ids
                // in onCreate. A short toast shows the library version.
                if (VariantChecks.matchesGroupM()) {
                    Logger.logToMainFile(logTag, "Plot Project Init");
                    // Initializing Plot Project
                    Plot.init(this);

                    Plot.setStringSegmentationProperty("user_id", androidId);

                    DialogUtils.showToast(this, "Plot version: " + Plot.getVersion(), Toast.LENGTH_SHORT);
                }

                toolbar.setNavigationOnClickListener(new DrawerIconClickListener(HomeScreenActivityTEO.this));
            }
        }
    }

    /**
     * Runs one countdown of 3000 ms with a 3000 ms tick. A second call while the timer is set does
     * nothing, and onDestroy cancels it.
     */
    public void startExitTimer() {
        if(exitTimer == null) {
            exitTimer = new HomeCountdownTimer(HomeScreenActivityTEO.this, 3000L, 3000L);
            exitTimer.start();
        }
    }

	/**
	 * Creates new shared invite data unless the current object exists and has shared set to true,
	 * in which case the existing object is kept.
	 */
	public void initDialogHelper() {
        if(ApiClient.inviteShareData == null || !ApiClient.inviteShareData.shared) {
            ApiClient.inviteShareData = new InviteShareData(HomeScreenActivityTEO.this);
        }
	}

	/**
	 * Handles results of the screens and scans started here. In drawer-list mode with module 20
	 * selected, each result is first passed to the fragment in content_fragment. The request code
	 * then picks the action: 11032, 11035 and 11036 come from first-run steps and resume
	 * routeToNextScreen on RESULT_OK, 11033 broadcasts filter.locationselection, and several
	 * others reapply the locale.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        if(!VariantChecks.usesNavigationView()) {
            if ((campaignAdapter != null) && (campaignAdapter.getSelectedModule() == 20)) {
                Fragment notificationFragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
                if (notificationFragment != null) {
                    notificationFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        // A result other than RESULT_OK leaves the stored status unchanged, so the first-run flow
        // stays at the same step until routeToNextScreen is next called.
        if (requestCode == 11032) {
            if (resultCode == RESULT_OK) {
                routeToNextScreen();
            }
        } else if (requestCode == 11035) {
            if (resultCode == RESULT_OK) {
                routeToNextScreen();
            }
        } else if (requestCode == 11036) {
            if (resultCode == RESULT_OK) {
                routeToNextScreen();
            }
        } else if (requestCode == 11033) {
            AppUtils.sendLocalBroadcast(getApplicationContext(), new Intent("filter.locationselection"));
        } else if (requestCode == 11034) {
            CommonFunctions.applyLocale(HomeScreenActivityTEO.this, "");
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK && data != null) {
                CommonFunctions.applyLocale(HomeScreenActivityTEO.this, "");
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                CommonFunctions.applyLocale(HomeScreenActivityTEO.this, "");
                // After a RESULT_OK under code 1002 the locale is reapplied and the external scan
                // starts.
                scanHelper.initiateScan();
            }
        } else if(requestCode == 49374) {
            CommonFunctions.applyLocale(HomeScreenActivityTEO.this, "");

            if(resultCode == RESULT_OK) {
                com.google.zxing.integration.android.IntentResult scanningResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                //check we have a valid result

                if (scanningResult != null && scanningResult.getContents() != null) {
                    //get content from Intent Result
                    Logger.logToMainFile(logTag, scanningResult.getContents());

                    try {
                        // Errors raised while building the dialog are logged here, so the result
                        // handling does not throw.
                        showScanResult(scanningResult.getContents());
                    } catch(Exception e) {
                        Logger.logToMainFile(logTag, e.getMessage());
                    }
                } else {
                    //invalid scan data
                    DialogUtils.showToastResource(HomeScreenActivityTEO.this, R.string.scan_failed, Toast.LENGTH_SHORT);
                }
            } else if(resultCode == RESULT_CANCELED) {
                DialogUtils.showToastResource(HomeScreenActivityTEO.this, R.string.scan_cancelled, Toast.LENGTH_SHORT);
            }
        }
	}

	@Override
	public void onBackPressed() {
        // The order of checks matters. An open drawer is closed first and the press ends there.
        // Otherwise the first press only sets exitPressedOnce, starts the countdown and shows a
        // hint, and the next press while the flag is set runs the default back handling. An
        // IllegalStateException from that default handling, which Android can throw after state
        // has been saved, is printed instead of thrown.
        try {

            if(navigationDrawer != null && navigationDrawer.isDrawerOpen()) {
                navigationDrawer.toggleDrawer();
                return;
            }

            if (exitPressedOnce) {
                super.onBackPressed();
            } else {
                exitPressedOnce = true;

                startExitTimer();
                DialogUtils.showToast(HomeScreenActivityTEO.this, getString(R.string.press_back_again), Toast.LENGTH_SHORT);
            }
        } catch(IllegalStateException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Acts on each action registered in registerReceiver. Social login actions update the stored
	 * login state first, and then a chain of action checks runs. Actions not matched by name fall
	 * into the last branch, which reads a Request from the extras and handles server replies. Any
	 * Throwable is logged, so one bad broadcast does not end the activity.
	 */
	public class HomeScreenReceiver extends BroadcastReceiver {
		/**
		 * The outer activity is kept as a field; the handlers below use HomeScreenActivityTEO.this
		 * directly.
		 */
		public final HomeScreenActivityTEO activity = HomeScreenActivityTEO.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.logToMainFile(logTag, "onReceive()  action: " + intent.getAction());

			try {
				// bundle and result are filled only in the final branch that handles server
				// replies.
				Bundle bundle = null;
				Request result = null;

				// The second argument picks the network: 2 with the Twitter actions and 1 with the
				// Facebook actions. The boolean is true for login and false for logout.
				if (intent.getAction().equalsIgnoreCase("filterTwitterLogoutSuccess")) {
					ApiClient.setSocialLoginState(HomeScreenActivityTEO.this, 2, false);
				} else if (intent.getAction().equalsIgnoreCase("filterTwitterLoginSuccess")) {
					ApiClient.setSocialLoginState(HomeScreenActivityTEO.this, 2, true);
				} else if (intent.getAction().equalsIgnoreCase("filter.facebookLoginSuccess")) {
					ApiClient.setSocialLoginState(HomeScreenActivityTEO.this, 1, true);
				} else if (intent.getAction().equalsIgnoreCase("filter.facebookLogoutSuccess")) {
					ApiClient.setSocialLoginState(HomeScreenActivityTEO.this, 1, false);
				}

				// This check sits outside the chain above, so a Facebook logout first updates the
				// stored state and then also calls FacebookUtils.broadcastLogout.
				if (intent.getAction().equalsIgnoreCase("filter.facebookLogoutSuccess")) {
					FacebookUtils.broadcastLogout(HomeScreenActivityTEO.this, false);
				}

				// This action ends the screen; none of the later branches run for it.
				if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
					Logger.logToMainFile(logTag, "killing activity");
					HomeScreenActivityTEO.this.finish();
				} else if (intent.getAction().equalsIgnoreCase("filter.showmenuoptions")) {
					if (intent.getBooleanExtra("showoptionsicon", false))
						optionsMenuButton.setVisibility(View.GONE);
					else
						optionsMenuButton.setVisibility(View.GONE);
				} else if (intent.getAction().equalsIgnoreCase("filter.setupdatebutton")) {
					// The header switches to update-button mode: the update button becomes visible
					// and the other header buttons are hidden. If the drawer has not been built
					// yet these fields are null, and the resulting exception is caught by the
					// outer handler and logged.
					barcodeButton.setVisibility(View.GONE);
					updateButtonHeader.setVisibility(View.VISIBLE);
					iqeyButton.setVisibility(View.GONE);
					optionsMenuButton.setVisibility(View.GONE);
					searchButton.setVisibility(View.GONE);
					filterButton.setVisibility(View.GONE);
				} else if (intent.getAction().equalsIgnoreCase("filter.setbarcodebutton")) {
					barcodeButton.setVisibility(VariantChecks.isIqey() ? View.GONE : View.GONE);
					if(!VariantChecks.showsBarcodeButton()) {
						barcodeButton.setVisibility(View.GONE);
					}
					filterButton.setVisibility(View.GONE);
					searchButton.setVisibility(View.GONE);
					updateButtonHeader.setVisibility(View.GONE);
					iqeyButton.setVisibility(VariantChecks.isIqey() ?
							View.VISIBLE : View.GONE);
				} else if(intent.getAction().equalsIgnoreCase("filter.setsearchfilter")){
					// These two actions show or hide the search and filter pair together.
					filterButton.setVisibility(View.VISIBLE);
					searchButton.setVisibility(View.VISIBLE);
				} else if(intent.getAction().equalsIgnoreCase("filter.hidesearchfilter")){
					filterButton.setVisibility(View.GONE);
					searchButton.setVisibility(View.GONE);
				} else if (intent.getAction().equalsIgnoreCase("filter.showalpha_nearby")) {

					// Setting alphabetical onoff and nearby as visible or gone.
					boolean showAlphaAndNearby;
					// The extra showalphanearby defaults to false, so a broadcast without it hides
					// both buttons.
					if (intent.getBooleanExtra("showalphanearby", false)) {
						showAlphaAndNearby = true;
					} else {
						showAlphaAndNearby = false;
					}

					if (showAlphaAndNearby) {
						alphabeticalRefreshButton.setVisibility(View.VISIBLE);
						nearbyButton.setVisibility(View.VISIBLE);
					} else {
						alphabeticalRefreshButton.setVisibility(View.GONE);
						nearbyButton.setVisibility(View.GONE);
					}

					alphabeticalRefreshButton.setVisibility(VariantChecks.hidesAlphabeticalButton() ? View.GONE : View.GONE);
					nearbyButton.setVisibility(VariantChecks.hidesNearbyButton() ? View.GONE : View.GONE);

				} else if (intent.getAction().equalsIgnoreCase("filter.alphaorderchanged")) {
					// The icon is refreshed with true, the same flag the drawer setup uses when it
					// first draws the button.
					ApiClient.updateAlphabeticalButton(HomeScreenActivityTEO.this, alphabeticalRefreshButton, true);
				} else if(intent.getAction().equalsIgnoreCase("filter.helperscreendisbled")){
					// The help screen being turned off re-runs the first-run route from the stored
					// status.
					routeToNextScreen();
				} else if (intent.getAction().equalsIgnoreCase("filter.setiqeybutton")) {
					// The extra defaults to false, so the button is hidden unless the sender asks
					// for it.
					iqeyButton.setVisibility(intent.getBooleanExtra("showIqeybutton", false) ? View.VISIBLE : View.GONE);
				} else if (intent.getAction().equalsIgnoreCase("filter.isscreenoncampaigninbox")) {
					if (VariantChecks.usesNavigationView()) {
						if (navView != null && navView.getActiveModule() == 1)
							return;
					} else {
						if (campaignAdapter != null && campaignAdapter.getSelectedModule() == 1)
							return;
					}

				} else if (intent.getAction().equalsIgnoreCase("filter.updatenavbatchcount")) {
					// In navigation-view mode the badge text is rewritten from the stored count;
					// in list mode the adapter is redrawn, so its rows read the counts again.
					if (VariantChecks.usesNavigationView()) {
						updateNotificationBadge();
					} else {
						    if (campaignAdapter != null)
							    campaignAdapter.notifyDataSetChanged();
					}
				} else if(intent.getAction().equalsIgnoreCase("android.net.wifi.STATE_CHANGE")){
					NetworkInfo info = intent.getParcelableExtra("networkInfo");
					NetworkInfo.State state = info.getState();

					state.equals(NetworkInfo.State.CONNECTED);
				} else if(intent.getAction().equalsIgnoreCase("filter.changelanguage")) {
					// A language change refreshes the version text and all titles through
					// updateTitles.
					updateTitles();
				} else if (intent.getAction().equalsIgnoreCase("filter.networkchanged")) {
					boolean isConnected = intent.getBooleanExtra("networkchangevalue", true);

				} else {
					// Every action not matched above first calls AppUtils.syncState before the
					// more specific handling below.
					AppUtils.syncState();

					if (intent.getAction().equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
						Cursor cursor = null;
						try {
							AppUtils.syncState();

							Logger.logToMainFile(logTag, "Download Complete");
							DownloadManager.Query query = new DownloadManager.Query();
							query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
							cursor = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
							if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
								int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
								if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
									String downloadedFile = (cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).replace("file://", "");
									final File file = new File(downloadedFile);
									if (file.exists()) {
										MediaScannerConnection.scanFile(HomeScreenActivityTEO.this, new String[]{file.getAbsolutePath()}, null, new MediaScanCompletedListener(this));
									}
								}
							}
						} catch (Exception e) {
							Logger.logToMainFile(logTag, "Download Isuse : " + e.toString());
						} finally {
							if (cursor != null)
								cursor.close();
						}
					} else if (intent.getAction().equalsIgnoreCase("notificationfragdisplay")) {
						// The notification's data string is parsed into a campaign URL. Null data
						// shows no_url, and a URL that fails to parse or is blank does nothing.
						// The phone number is the stored country code followed by the msisdn,
						// appended as mobno: codes "44" and "7000" give "&mobno=447000". The
						// campaign opens in CampaignDetailedViewActivity with view type 4 and no
						// store.
						Logger.logToPlotProjectsAndLogcat(plotTag, "PlotProject : 9 :  FILTER_FOR_PLOT_NOTIFICATION_PANEL_DISPLAY");

						try {
							FilterableNotification filterableNotification = intent.getParcelableExtra("notification");
							if (filterableNotification != null) {
								final String data = filterableNotification.getData();
								if (data == null) {
									DialogUtils.showToastResourceShort(HomeScreenActivityTEO.this, R.string.no_url);
								} else {
									CampaignUrl campaignUrl = ApiClient.parseCampaignUrl(data);

									if (campaignUrl != null && campaignUrl.getRawUrl().trim().length() > 0) {
										SharedPreferences pref = getSharedPreferences("account_data", Context.MODE_PRIVATE);
										final String phone = pref.getString("prefcountrycode", "") + pref.getString("prefmsisdn", "");
										Campaign campaign = new Campaign();
										campaign.setRawUrl(campaignUrl.getRawUrl() + "&mobno=" + phone);
										campaign.setDescription(filterableNotification.getMessage());
										Logger.logToPlotProjectsAndLogcat(plotTag, "PlotProject : 10 :  \n Desc : " + campaign.getDescription() + " \n RawUrl : " + campaign.getRawUrl());

										Intent campaignIntent = new Intent(HomeScreenActivityTEO.this, CampaignDetailedViewActivity.class);
										campaignIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
										campaignIntent.putExtra("fromstoredetails", false);
										campaignIntent.putExtra("storeid", -1);
										campaignIntent.putExtra("isStoreFollowing", false);
										campaignIntent.putExtra("campaingslistItem", campaign);
										campaignIntent.putExtra("whichCampaignView", 4);
										startActivity(campaignIntent);
									}
								}
							}
						} catch (Exception e) {
							Logger.logToMainFile(logTag, e.getMessage());
						}
					} else if (intent.getAction().equalsIgnoreCase("notificationGcmDisplay")) {
						Logger.logToMainFile(logTag, "GCM : 9 :  FILTER_FOR_GCM_NOTIFICATION_PANEL_DISPLAY");

						try {
							// notificationtype picks the drawer target and is 0 when absent. Each
							// type maps to a menu id looked up in the current drawer mode, which
							// gives a group and child pair: type 1 maps to 30 when isIqey is true
							// and to 6 otherwise, 2 to 3, 3 and 6 to 1, 4 to 4, 15 to 34, and 16
							// to 39. Type 0 and unlisted types go to position 0, 0.
							int notificationType = intent.getIntExtra("notificationtype", 0);
							if (VariantChecks.usesNavigationView()) {
								if (navView != null) {
									int[] returnValues = new int[]{0, 0};

									switch (notificationType) {
										case 0:
											returnValues = new int[]{0, 0};
											break;
										case 1:
											returnValues = navView.findMenuPosition(VariantChecks.isIqey() ? 30 : 6);
											break;
										case 2:
											returnValues = navView.findMenuPosition(3);
											break;
										case 3:
											returnValues = navView.findMenuPosition(1);
											break;
										case 4:
											returnValues = navView.findMenuPosition(4);
											break;
										case 6:
											returnValues = navView.findMenuPosition(1);
											// Type 6 also opens the linked campaign when
											// notificationlink is not blank, with view type 3, and
											// still moves the drawer to the type's target.
											final String data = intent.getStringExtra("notificationlink");
											if (data != null && data.trim().length() > 0) {
												Intent i = new Intent(HomeScreenActivityTEO.this, CampaignDetailedViewActivity.class);
												i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
												i.putExtra("fromstoredetails", false);
												i.putExtra("storeid", -1);
												i.putExtra("isStoreFollowing", 0);
												Campaign campaign = new Campaign();
												campaign.setRawUrl(data);
												i.putExtra("campaingslistItem", campaign);
												i.putExtra("whichCampaignView", 3);
												startActivity(i);
											}
											break;
										case 15:
											returnValues = navView.findMenuPosition(34);
											break;
										case 16:
											returnValues = navView.findMenuPosition(39);
											break;
										default:
											break;
									}

									// The drawer moves to the chosen pair after the switch, so
									// every type, including unlisted ones, ends with a navigation.
									navView.navigateTo(returnValues[0], returnValues[1], false);
								}
							} else {
								if (campaignAdapter != null) {
									int[] returnValues = new int[]{0, 0};

									switch (notificationType) {
										case 0:
											returnValues = new int[]{0, 0};
											break;
										case 1:
											returnValues = campaignAdapter.findItemPosition(VariantChecks.isIqey() ? 30 : 6);
											break;
										case 2:
											returnValues = campaignAdapter.findItemPosition(3);
											break;
										case 3:
											returnValues = campaignAdapter.findItemPosition(1);
											break;
										case 4:
											returnValues = campaignAdapter.findItemPosition(4);
											break;
										case 6:
											returnValues = campaignAdapter.findItemPosition(1);
											final String data = intent.getStringExtra("notificationlink");
											if (data != null && data.trim().length() > 0) {
												Intent i = new Intent(HomeScreenActivityTEO.this, CampaignDetailedViewActivity.class);
												i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
												i.putExtra("fromstoredetails", false);
												i.putExtra("storeid", -1);
												i.putExtra("isStoreFollowing", 0);
												Campaign campaign = new Campaign();
												campaign.setRawUrl(data);
												i.putExtra("campaingslistItem", campaign);
												i.putExtra("whichCampaignView", 3);
												startActivity(i);
											}
											break;
										case 15:
											returnValues = campaignAdapter.findItemPosition(34);
											break;
										case 16:
											returnValues = campaignAdapter.findItemPosition(39);
											break;
										default:
											break;
									}

									// List mode selects the same pair through onItemClicked.
									// Plain-header builds then redraw the adapter so the new
									// selection shows.
									campaignAdapter.onItemClicked(returnValues[0], returnValues[1], false);

									if(VariantChecks.isPlainHeaderVariant()){
										campaignAdapter.notifyDataSetChanged();
									}
								}
							}
						} catch (Exception e) {
							Logger.logToMainFile(logTag, e.getMessage());
						}
					} else{

						// Every action not matched above lands here, including server replies,
						// which carry a Request under resultMetaData. Without one nothing
						// more happens.
						bundle = intent.getExtras();
						if (bundle != null) {
							result = (Request) bundle.getParcelable("resultMetaData");
						}

						// A failed state shows a sync error dialog once, through errorShown; later
						// failures stay silent until a success clears the flag.
						if (result != null) {
							if (ConnectionError.NO_ERROR != result.getState()) {
								if (!errorShown) {
									errorShown = true;
									DialogUtils.showSyncError(HomeScreenActivityTEO.this, result.getState());
								}
							} else {
								if (result != null) {
									// Only replies not from the provider clear errorShown, so a
									// provider success does not turn the error dialog back on.
									if (!ApiClient.isFromProvider(result)) {
										errorShown = false;
									}

									// Because this check sits inside the reply branch,
									// filter.resetbadgecount resets the count only when its intent
									// carries a Request with no error.
									if (intent.getAction().equalsIgnoreCase("filter.resetbadgecount")) {
										Logger.logToMainFile(logTag, "BADGE COUNT : HomeScreenActivity : FILTER_BR_TEO_RESET_BADGE_COUNT");
										ApiClient.resetBadgeCount(HomeScreenActivityTEO.this);
									} else if (intent.getAction().equalsIgnoreCase("filter.getVmsAppVersionCheckHomeScreen")) {
										// The prompt needs a payload, a reply not from the
										// provider, no connection error and a SUCCESS kind; if any
										// one fails, nothing is shown.
										if ((result.getPayload() != null)
												&& !ApiClient.isFromProvider(result)
												&& (ConnectionError.NO_ERROR == result.getState())
												&& (StatusCode.SUCCESS == result.getKind())) {

											AppDetails appDetails = (AppDetails) result.getPayload();
											// Versions compare dot-separated part by part,
											// numerically where both parts are numbers. A negative value means the
											// installed version sorts before the server's; "1.0.5"
											// against "1.0.6" gives a negative value and shows the
											// update dialog.
											int curVersion = compareVersions((CommonFunctions.getAppVersionName(HomeScreenActivityTEO.this, HomeScreenActivityTEO.class)).trim(),
													appDetails.getVersion().trim());

											// On a newer server version the update flag becomes
											// "1" and any earlier prompt is dismissed and
											// replaced. "Later" closes the dialog through
											// DismissShareDialogClickListener, and "Update now"
											// goes to OpenLinkClickListener.
											if (curVersion < 0) {
												DataStore.setValueIntoKeyValueTable(HomeScreenActivityTEO.this, "setAppUpdateValue", "1");

												newVersionDialog = DialogUtils.dismissDialog(newVersionDialog);
												newVersionDialog = DialogUtils.createNewVersionDialog(HomeScreenActivityTEO.this, false);
												((TextView) newVersionDialog.findViewById(R.id.alert_title)).setText(getString(R.string.appNewVersion));
												((TextView) newVersionDialog.findViewById(R.id.new_version)).setText(getString(R.string.appNewVersionMessage));
												((Button) newVersionDialog.findViewById(R.id.cancel_delete)).setText(getString(R.string.appNewVersionUpdateLater));
												((Button) newVersionDialog.findViewById(R.id.cancel_delete)).setOnClickListener(new DismissShareDialogClickListener(this));
												((Button) newVersionDialog.findViewById(R.id.ok_delete)).setText(getString(R.string.appNewVersionUpdateNow));
												((Button) newVersionDialog.findViewById(R.id.ok_delete)).setOnClickListener(new OpenLinkClickListener(this));
												newVersionDialog.show();
											}
										}
									} else if(intent.getAction().equalsIgnoreCase("filter.updategcmtoken")){
										// The token counts as saved on the server only after a
										// SUCCESS reply with no error; verifyGcmToken reads this
										// flag on the next create.
										if (StatusCode.SUCCESS == result.getKind()
												&& ConnectionError.NO_ERROR == result.getState()) {
											CommonFunctions.putBooleanPref(HomeScreenActivityTEO.this,
													"gcm_token_updated_on_server", true);
										}
									} else if(intent.getAction().equalsIgnoreCase("filter.gcmtokenverify")){
										// A valid token needs no action. An expired-token reply
										// clears the saved flag and calls verifyGcmToken, which
										// now sends the token again instead of checking it.
										if (StatusCode.SUCCESS == result.getKind()
												&& ConnectionError.NO_ERROR == result.getState()) {
										} else if (StatusCode.GCM_TOKEN_EXPIRED == result.getKind()
												&& ConnectionError.NO_ERROR == result.getState()){
											CommonFunctions.putBooleanPref(HomeScreenActivityTEO.this,
													"gcm_token_updated_on_server", false);
											verifyGcmToken();
										}
									} else if (intent.getAction().equalsIgnoreCase("filter.teogetcountrieslist")) {
				                        // On success the country list is stored in
				                        // ApiClient.countryLibrary, and filter.countrylistdone
				                        // tells listeners it is ready.
				                        if ((StatusCode.SUCCESS == result.getKind())
                                                && (ConnectionError.NO_ERROR == result.getState())
                                                && (result.getPayload() != null)) {
				                            ApiClient.countryLibrary = (Library) result.getPayload();
				                            AppUtils.sendLocalBroadcast(getApplicationContext(), new Intent("filter.countrylistdone"));
				                        }
				                    } else if(intent.getAction().equalsIgnoreCase("filter.getaboutusinfo")){
				                        if ((StatusCode.SUCCESS == result.getKind())
                                                && (ConnectionError.NO_ERROR == result.getState())) {

				                            // The about-us fields are saved to preferences only
				                            // when the payload is present; a null payload leaves
				                            // the earlier values.
				                            DataBlock aboutusInfo = (DataBlock) result.getPayload();

				                            if(aboutusInfo != null) {
												CommonFunctions.putStringPref(context, "CompanyAboutus", aboutusInfo.getCompany());
												CommonFunctions.putStringPref(context, "EmailAboutus", aboutusInfo.getEmail());
												CommonFunctions.putStringPref(context, "PhoneAboutus", aboutusInfo.getPhone());
												CommonFunctions.putStringPref(context, "WeblinkAboutus", aboutusInfo.getWebLink());
												CommonFunctions.putStringPref(context, "FBlinkAboutus", aboutusInfo.getFacebookLink());
											}

				                        }
				                    }
                                }
                            }
						}
					}
				}
			} catch (Throwable e) {
				// Catching Throwable keeps any failure in a handler, including a null header view,
				// inside this receiver.
				Logger.logToMainFile(logTag, e.getMessage());
			}
		}
	}

	/**
	 * Forwards only the eight header ids to handleButtonClick; taps on other views are ignored.
	 */
	@Override
	public void onClick(View v) {
        switch(v.getId()) {
            case R.id.barcode_button:
                handleButtonClick(R.id.barcode_button);
                break;
            case R.id.drawer_icon:
                handleButtonClick(R.id.drawer_icon);
                break;
            case R.id.options_menu:
                handleButtonClick(R.id.options_menu);
                break;
            case R.id.update_button_header:
                handleButtonClick(R.id.update_button_header);
                break;
            case R.id.filter_button:
                handleButtonClick(R.id.filter_button);
                break;
            case R.id.search_button:
                handleButtonClick(R.id.search_button);
                break;
            case R.id.nearby_button:
                handleButtonClick(R.id.nearby_button);
                break;
            case R.id.alphabeticalonoff_refresh_button:
                handleButtonClick(R.id.alphabeticalonoff_refresh_button);
                break;
        }
	}

	/**
	 * Code 10001 re-runs the barcode button once checkPermission passes. Code 10002 is handed to
	 * the first ProfileFragment2 in the fragment manager, and 10004 to the first StoreListFragment
	 * or BeaconLocationFragment; each loop stops after the first match. Other codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch(requestCode) {
            case 10001 :
                if(PermissionHelper.checkPermission(HomeScreenActivityTEO.this, barcodeButton, "android.permission.CAMERA", 10001)) {
                    handleButtonClick(R.id.barcode_button);
                }
                break;
            case 10002:
            {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                if (fragments != null) {
                    for(Fragment fragment: fragments) {
                        if (fragment != null) {
                            if (fragment instanceof ProfileFragment2) {
                                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 10004: {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                if (fragments != null) {
                    for(Fragment fragment: fragments) {
                        if (fragment != null) {
                            if (fragment instanceof StoreListFragment || fragment instanceof BeaconLocationFragment) {
                                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
	}

    /**
     * Hides the options button while the beacon location screen is active and shows it otherwise;
     * optionsMenuButton must already have been set by setupNavigationDrawer.
     */
    public void setOptionsVisibility(boolean isBeaconLocation) {
        optionsMenuButton.setVisibility(isBeaconLocation ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the scanned text in an information dialog as a tappable link. The only button left
     * closes it, and the back key goes to HomeDialogBackKeyListener. Each call stores a new dialog
     * in alertDialog.
     */
    public void showScanResult(final String result) {
	    alertDialog = DialogUtils.createInformationDialog(HomeScreenActivityTEO.this, false);
	    ((TextView)alertDialog.findViewById(R.id.alert_title)).setText(R.string.scan_result);

        (((TextView)alertDialog.findViewById(R.id.new_version))).setText(result);
        (((TextView)alertDialog.findViewById(R.id.new_version))).
                setMovementMethod(LinkMovementMethod.getInstance());

        // Scanned content is escaped before it is put into the link markup.
        String encodedResult = TextUtils.htmlEncode(String.valueOf(result));
        // Example: "a&b" becomes "a&amp;b" in both the href and the visible link text. The click
        // listener still gets the raw string.
        String htmlStr = "<a href='" + encodedResult + "'> " + encodedResult + " </a>";

        (((TextView)alertDialog.findViewById(R.id.new_version))).setText(Html.fromHtml(htmlStr));
        (((TextView)alertDialog.findViewById(R.id.new_version))).
                setOnClickListener(new DialogItemClickListener(HomeScreenActivityTEO.this, result));

        (((Button)alertDialog.findViewById(R.id.cancel_delete))).setVisibility(View.GONE);
        (((Button)alertDialog.findViewById(R.id.ok_delete))).setOnClickListener(new DismissHomeDialogClickListener(HomeScreenActivityTEO.this));
        alertDialog.setOnKeyListener(new HomeDialogBackKeyListener(HomeScreenActivityTEO.this));
	    alertDialog.show();
    }

	public final void openUrl(String urlStr) {
	    try {
            if(!urlStr.startsWith("http") && !urlStr.startsWith("https"))
                urlStr = "https://" + urlStr;

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
            startActivity(i);
        } catch(ActivityNotFoundException e) {
            Logger.logToMainFile(logTag, "Call failed : " + e.getMessage());

            DialogUtils.showToastResourceShort(HomeScreenActivityTEO.this, R.string.website_open_error);
        }
    }

    /**
     * Compares two dot-separated versions part by part and returns the first nonzero comparison,
     * or 0 if all parts match. Missing trailing parts count as "0", so "1.2" equals "1.2.0". Parts
     * that both parse as numbers compare numerically, so "2.10" sorts after "2.9". If either part
     * is not a number, the pair compares as text ignoring case, so "1.0b" sorts after "1.0a".
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareToIgnoreCase(q);
            }
            if (c != 0)
                return c;
        }
        return 0;
    }

    /**
     * Turns notification extras of an intent into local broadcasts that HomeScreenReceiver
     * handles. Only the first matching flag applies, checked in this order: sharing, location
     * notification, push notification, music notification. The whole extras bundle is copied to
     * the forwarded intent, so the receiver sees the same keys, such as notificationtype and
     * notificationlink. A null intent does nothing.
     */
    public void handleIntentExtras(Intent gcmIntent) {
        if(gcmIntent != null) {
            if (gcmIntent.getBooleanExtra("sharingfromoutide", false)) { //Sharing Intent from outside the app
                // Content shared from another app clears the fullscreen flag, so the status bar
                // shows.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);

                String TAG = EmptyMarker.class.getSimpleName();

                if (VariantChecks.isSharingEnabled()) {
                    final String type = gcmIntent.getType();
                    final Bundle extras = gcmIntent.getExtras();
                }
            } else if (gcmIntent.getBooleanExtra("notificationplotprojects", false)) {
                Logger.logToPlotProjectsAndLogcat(plotTag,
                        "PlotProject : 6 :  ");
                Logger.logToPlotProjectsAndLogcat(plotTag,
                        "PlotProject : 7 :  ");
                Intent intent = new Intent("notificationfragdisplay");
                intent.putExtras(gcmIntent.getExtras());
                AppUtils.sendLocalBroadcast(getApplicationContext(), intent);
            } else if (gcmIntent.getBooleanExtra("notificationgcm", false)) {
                Logger.logToMainFile(logTag, "Notification from GCM");
                Intent intent = new Intent("notificationGcmDisplay");
                intent.putExtras(gcmIntent.getExtras());
                AppUtils.sendLocalBroadcast(getApplicationContext(), intent);
            } else if (gcmIntent.getBooleanExtra("notificationmusic", false)) {
                // The kill broadcast goes out before the display broadcast, so the music player is
                // stopped before the push target opens with the same extras.
                Logger.logToMainFile(logTag, "Notification from Music");
                Intent intent = new Intent("filter.killmusicplayer");
                AppUtils.sendLocalBroadcast(getApplicationContext(), intent);
                // To show the particular GCM notification after killing the music player
                Intent gcmPushIntent = new Intent("notificationGcmDisplay");
                gcmPushIntent.putExtras(gcmIntent.getExtras());
                AppUtils.sendLocalBroadcast(getApplicationContext(), gcmPushIntent);
            }
        }
    }

    /**
     * Applies only to navigation-view builds that show the inbox badge. When IsShowBadge is true,
     * which is its default, the stored badgecount is written into the badge and capped: 7 shows
     * "7" and 150 shows "99+". A count of 0 or below hides the badge, and so does IsShowBadge set
     * to false. Errors, such as the badge view not yet being found, are logged.
     */
    public void updateNotificationBadge(){
        boolean isShowBadge;
        int badgeCounter;

        try {
            Logger.logToMainFile(logTag, "BADGE COUNT : updateNotificationIcon");
            if(VariantChecks.usesNavigationView()){
                if(VariantChecks.showsInboxBadge()){
                    // Inbox badge count
                    isShowBadge = CommonFunctions.getBooleanPrefOrTrue(HomeScreenActivityTEO.this, "IsShowBadge");
                    if (isShowBadge) {
                        badgeCounter = CommonFunctions.getIntPref(this,
                                "badgecount");// Fetching badge count from shared preferences
                        if (badgeCounter <= 99) {
                            notificationCountText.setText(badgeCounter + "");
                        } else {
                            notificationCountText.setText("99+");
                        }
                        notificationCountText.setVisibility((badgeCounter > 0) ? View.VISIBLE : View.GONE);
                    } else {
                        notificationCountText.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logToMainFile(logTag, e.getMessage());
        }
    }

    /**
     * Either sends the token to the server, when gcm_token_updated_on_server is not true, or asks
     * the server whether the stored token is still valid. The check request nests, in order, the
     * action id, the registration id, the gcmregisterid key, the stored unique auth id and the
     * uniqueRegisteredId key. Its reply arrives as filter.gcmtokenverify.
     */
    public void verifyGcmToken() {
        if (!CommonFunctions.getBooleanPrefOrFalse(HomeScreenActivityTEO.this, "gcm_token_updated_on_server")) {
            ApiClient.updateGcmToken(HomeScreenActivityTEO.this);

        } else {
            String uID = CommonFunctions.getStringPref(HomeScreenActivityTEO.this,
                    "prefuniqueauthid");
            ApiClient.sendRequest(HomeScreenActivityTEO.this, new PathNode("id.gcmtokenverify",
                    new PathNode(ApiClient.getGcmRegistrationId(HomeScreenActivityTEO.this),
                            new PathNode("gcmregisterid",
                                    new PathNode(uID,
                                            new PathNode("uniqueRegisteredId", null))))),
                    "/CheckIsDeviceTokenValid", "filter.gcmtokenverify", null, null);
        }
    }

    /**
     * On Android 8.0 and later, posted notifications need a channel, so one is created at default
     * importance with the channel id and name from resources. Creating a channel whose id already
     * exists does not add a second one, so repeat calls on each create add nothing new. Any error
     * is logged.
     */
    @TargetApi(26)
    public void createNotificationChannel() {
        // Create Notification Channel  on supported OS.
        if (AppUtils.isAndroidOreoOrLater()) {
            try {
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                Logger.logToMainFile(logTag, "Firebase : Preparing Notification ChannelID setNotifcationChannelID()");
                String channelID = getString(R.string.notification_channel_id);
                String channelName = getString(R.string.notification_channel_name);
                NotificationChannel channel = null;
                channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                Logger.logToMainFile(logTag, "Firebase : EXCEPTION setNotifcationChannelID(): " + e.getMessage());
            }
        }
    }
}
