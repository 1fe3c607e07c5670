/*
 * Shows a list of stores (all, partner, nearby, followed or sub-stores, depending on the
 * arguments) with search, follow state, distances and thumbnails, plus a country picker dialog.
 * onCreateView registers StoreReceiver for the local broadcasts the list type needs, then asks
 * ApiClient.fetchStores for data, either directly or after the location permission flow. The
 * answers come back as broadcasts carrying a Request, and successful ones go through
 * handleStoreListResult into StoreAdapter. StoreAdapter keeps the full list and a filtered copy
 * that search narrows, and follow or favourite broadcasts patch records in both. Separately, an
 * RxJava request loads countries into CountryRepository, whose liveData ListObserver watches;
 * onDestroy unregisters the receiver and clears the shared country list.
 */
package app.ui.listeners2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import selnevik.vms.network.NetworkModule;
import selnevik.vms.network.model.CountryDetailSt;
import selnevik.vms.network.model.CountryFrStoresModel;
import selnevik.vms.ui.teo.CategorySelectionActivity;
import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;
import selnevik.vms.ui.teo.MapViewActivity;
import selnevik.vms.ui.teo.StoreFilterSelection;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import loyaltycommunication.lingerie.R;

import app.adapter.CountryAdapter2;
import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.database.DataStore;
import app.holder.CountryListAppender;
import app.holder.CountryRepository;
import app.holder.CountryRepositoryUpdater;
import app.holder.CountryResultLogger;
import app.holder.ErrorLogger;
import app.holder.StoreListener;
import app.holder.StoreService;
import image.cache.ImageLoader;
import location.LocationHelper;
import app.log.Logger;
import app.model.AdPack;
import app.model.ConnectionError;
import app.model.Record3;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.Marker;
import app.util2.NumberUtil;
import app.util2.PermissionHelper;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

/**
 * Search text reaches the fragment through SearchTextWatcher.SearchHost.onSearchTextChanged, which
 * hands it to the adapter's filter; StoreListener is the callback type that CountryRepository
 * receives in onCreateView.
 */
public class StoreListFragment extends BaseFragment implements Marker, StoreListener, SearchTextWatcher.SearchHost {

    public View rootView = null;
    public EditText searchBox = null;
    public TextView emptyText = null;
    public PullToRefreshListView listView = null;
    public RelativeLayout emptyView = null;
    public View loadingView = null;

    public Context context = null;
    public StoreAdapter storeAdapter = null;

    /**
     * Read from the "whichStoreView" argument, default 1. It decides which result action the
     * receiver listens for, which analytics label is logged, which empty text is shown, whether
     * nearby launching works, and whether an unfollow removes a row (only for 2).
     */
    public int storeViewType = 1;
    /**
     * Passed to startActivityForResult for the filter screen; onActivityResult reloads only when
     * the returned code equals this value and the result is RESULT_OK.
     */
    public int requestCode = 1001;
    /**
     * Stays -1 unless the "substorelist" argument is true. It is sent with every fetch and
     * compared with the "storeid" reference of sub-store answers, so answers for a different
     * parent store are ignored.
     */
    public int substoreId = -1;
    public boolean isSubStoreList = false;
    /**
     * Stays -1 unless the profile-store variant fills it from DataStore. getView compares it with
     * each record key when it is above 0 and the variant is not profile-store.
     */
    public int selectedStoreId = -1;

    public String tag = StoreListFragment.class.getSimpleName();
    public ImageLoader imageLoader;
    public StoreReceiver storeReceiver = null;
    public int pageIndex = 0;
    /**
     * Created after the first store load is started; its liveData is observed by ListObserver and
     * fed by the country request chain.
     */
    public CountryRepository storePresenter;


    public CountryAdapter2 countryAdapter = null;
    public RecyclerView recyclerView;
    public AlertDialog countryDialog = null;
    public ImageView countrySelectorView = null;
    /**
     * The list handed to CountryAdapter2 each time the dialog opens; while it is empty the dialog
     * keeps its progress bar visible. Cleared in onDestroy.
     */
    public ArrayList<CountryDetailSt> countries = new ArrayList<>();

    /**
     * Single receiver for every local action this fragment registers. It compares actions
     * case-insensitively, and any exception thrown while handling a broadcast is logged and
     * swallowed. Such exceptions include a null action or a non-numeric "storeid" reference, so
     * one bad broadcast does not end the fragment.
     */
    class StoreReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logToMainFile(getTag(StoreListFragment.this), "onReceive()  action: " + intent.getAction());
            try {
                if (intent.getAction().equalsIgnoreCase("filter.showmenuwindow")) {

                    // -1 is the default when the extra is absent, and then nothing happens; other
                    // values are matched against the menu item resource ids below.
                    Integer menuClickedId = intent.getIntExtra("menuclickedid", -1);
                    if (menuClickedId != -1) {
                        switch (menuClickedId) {
                            case R.id.action_detail_mode: {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                }

                                // The map receives the filtered list, so whatever search text is
                                // typed also limits the stores shown on the map.
                                Intent intent1 = new Intent(StoreListFragment.this.context.getApplicationContext(), MapViewActivity.class);
                                intent1.putExtra("storelist", storeAdapter.getFilteredStores());
                                startActivity(intent1, null);
                            }
                            break;

                            case R.id.action_filter: {
                                {

                                    // Group-EA builds open the category chooser in store mode
                                    // without animation and expect no result. Other builds open
                                    // the filter screen for a result, and onActivityResult reloads
                                    // the list after it returns RESULT_OK.
                                    if (VariantChecks.matchesGroupEa()) {
                                        Intent intentt = new Intent(StoreListFragment.this.context, CategorySelectionActivity.class);
                                        intentt.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intentt.putExtra("catselectionfromwithiapp", true);
                                        intentt.putExtra("catselectionforcamorstore", 2);
                                        startActivity(intentt, null);
                                    } else {
                                        Intent intentt = new Intent(StoreListFragment.this.context.getApplicationContext(), StoreFilterSelection.class);
                                        startActivityForResult(intentt, requestCode, null);
                                    }
                                }
                            }
                            break;

                            case R.id.action_near_mode: {
                                launchNearbyStores();
                            }
                            break;
                        }
                    }
                } else if (intent.getAction().equalsIgnoreCase("filter.locationselection")) {

                    // Only builds matching none of the variant groups refresh the device location
                    // before reloading; every build then reloads with the loading indicator and
                    // not as a pull-to-refresh.
                    if (VariantChecks.matchesNoneOfGroup()) {
                        LocationHelper.updateLocation(StoreListFragment.this.context);
                    }

                    loadStores(true, false);
                } else if (intent.getAction().equalsIgnoreCase("filter.alphabeticalorderchangerequest")) {

                    loadStores(true, false);
                } else if (intent.getAction().equalsIgnoreCase("filter.launchnearby")) {

                    launchNearbyStores();
                } else if (intent.getAction().equalsIgnoreCase("filter.storecategoriesselectionupdated")) {

                    // A category change reloads only in premium, Tb mobility and Tb trucks builds;
                    // in every other build the broadcast has no effect here.
                    if (VariantChecks.isPremiumGroup()) {
                        loadStores(true, false);
                    } else if (VariantChecks.isTbMobility() || VariantChecks.isTbTrucks()) {
                        loadStores(true, false);
                    }
                } else if (intent.getAction().equalsIgnoreCase("filter.storefavset")) {

                    // Missing extras fall back to id -1 and status 2, and these values go to
                    // updateFavStatus unchanged; an id that matches no record changes nothing.
                    int tStoreId = intent.getIntExtra("storeidmetadata", -1);
                    int tFavStatus = intent.getIntExtra("storeidfavstatus", 2);

                    updateFavStatus(tStoreId, tFavStatus);
                } else {

                    // The remaining actions are service answers carrying a Request under
                    // "resultMetaData"; a broadcast without extras or without that parcelable is
                    // dropped.
                    Bundle tBundle = intent.getExtras();
                    if (tBundle != null) {
                        Request result = (Request) tBundle.getParcelable("resultMetaData");
                        if (result != null) {
                            // For the all, near-all and near-partner lists, an answer is used only
                            // if ApiClient.isFromProvider accepts it. SUCCESS and
                            // SUCCESS_WITH_NO_RECORD with NO_ERROR are both treated as data, so an
                            // empty result still reaches handleStoreListResult and shows the empty
                            // view. Any other outcome ends the pull-to-refresh spinner and leaves
                            // the error display to ApiClient.
                            if (intent.getAction().equalsIgnoreCase("filter.getallstores") || intent.getAction().equalsIgnoreCase("filter.neargetallstores")
                                    || intent.getAction().equalsIgnoreCase("filter.neargetpartnerstores")) {
                                if (ApiClient.isFromProvider(result)) {
                                    DialogUtils.dismissProgressDialog();
                                    if ((StatusCode.SUCCESS == result.kind || StatusCode.SUCCESS_WITH_NO_RECORD == result.kind) && ConnectionError.NO_ERROR == result.state) {
                                        handleStoreListResult(result);
                                    } else {
                                        stopRefreshIfNeeded(result);
                                        ApiClient.handleResponseError(StoreListFragment.this.context, result);
                                    }
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getfollowedstores")) {
                                // Followed-store answers also require view type 2, in addition to
                                // the receiver registering this action only for that type.
                                if (ApiClient.isFromProvider(result) && storeViewType == 2) {
                                    DialogUtils.dismissProgressDialog();
                                    if ((StatusCode.SUCCESS == result.kind || StatusCode.SUCCESS_WITH_NO_RECORD == result.kind) && ConnectionError.NO_ERROR == result.state) {
                                        handleStoreListResult(result);
                                    } else {
                                        stopRefreshIfNeeded(result);
                                        ApiClient.handleResponseError(StoreListFragment.this.context, result);
                                    }
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getfollowunfollowstore")) {
                                // Follow or unfollow answers are applied without the provider or
                                // status check used for list answers; the new status is read from
                                // the sender references.
                                handleFollowStatusResult(result);
                            } else if (intent.getAction().equalsIgnoreCase("filter.getallsubstores")) {
                                // Sub-store answers count only when their "storeid" reference
                                // equals substoreId. A missing or non-numeric reference throws
                                // NumberFormatException, which the outer catch logs.
                                if (ApiClient.isFromProvider(result) && substoreId == Integer.parseInt(AppUtils.findReferenceValue(result.sender, "storeid"))) {
                                    DialogUtils.dismissProgressDialog();
                                    if ((StatusCode.SUCCESS == result.kind || StatusCode.SUCCESS_WITH_NO_RECORD == result.kind) && ConnectionError.NO_ERROR == result.state) {
                                        handleStoreListResult(result);
                                    } else {
                                        stopRefreshIfNeeded(result);
                                        ApiClient.handleResponseError(StoreListFragment.this.context, result);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.logToMainFile(getTag(StoreListFragment.this), ex.getMessage());
            }
        }
    }

    /**
     * Sets the favourite marker mk_l on the record with this key, first in the filtered list and
     * then in the full list. The second step keeps the value when a later search rebuilds the
     * filtered list, and it covers stores hidden by the current search. Each of view types 1 to 6
     * performs the same write; any other type leaves the records untouched. Example: store 42
     * visible under an empty search is found in both lists, so the value is written twice and the
     * adapter is notified twice.
     */
    public void updateFavStatus(int storeId, int favStatus) {
        if (storeAdapter != null) {
            // The lookup uses a fresh Record3 that carries only the key, so indexOfItem has
            // nothing else to match on.
            Record3 tStore = new Record3();
            tStore.key = storeId;
            int tIndex = storeAdapter.getFilteredStores().indexOfItem(tStore);
            if (tIndex != -1) {
                if (storeViewType == 1 || storeViewType == 4 || storeViewType == 3 || storeViewType == 5) {
                    storeAdapter.getFilteredStores().items.get(tIndex).mk_l = favStatus;
                    storeAdapter.notifyDataSetChanged();
                } else if (storeViewType == 6) {
                    storeAdapter.getFilteredStores().items.get(tIndex).mk_l = favStatus;
                    storeAdapter.notifyDataSetChanged();
                } else if (storeViewType == 2) {
                    storeAdapter.getFilteredStores().items.get(tIndex).mk_l = favStatus;
                    storeAdapter.notifyDataSetChanged();
                }
            }

            tIndex = storeAdapter.getAllStores().indexOfItem(tStore);
            if (tIndex != -1) {
                if (storeViewType == 1 || storeViewType == 4 || storeViewType == 3 || storeViewType == 5) {
                    storeAdapter.getAllStores().items.get(tIndex).mk_l = favStatus;
                    storeAdapter.notifyDataSetChanged();
                } else if (storeViewType == 6) {
                    storeAdapter.getAllStores().items.get(tIndex).mk_l = favStatus;
                    storeAdapter.notifyDataSetChanged();
                } else if (storeViewType == 2) {
                    storeAdapter.getAllStores().items.get(tIndex).mk_l = favStatus;
                    storeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppUtils.unregisterReceiver(context, storeReceiver);
        countries.clear();
        CountryRepository.setCountries(new ArrayList<CountryDetailSt>());
        storeReceiver = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later method uses this context and the views set up here, so none of them may run
        // before onCreateView.
        context = getActivity();
        imageLoader = new ImageLoader(context);

        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle; getArguments returning null would
        // throw on this call.
        storeViewType = arguments.getInt("whichStoreView", 1);
        isSubStoreList = arguments.getBoolean("substorelist", false);
        if (isSubStoreList)
            substoreId = arguments.getInt("storeid", -1);

        // The country selector sits in the activity's header; ListObserver shows it once the
        // countries arrive.
        countrySelectorView = (ImageView) getActivity().findViewById(R.id.country_filter_button);
        if (countrySelectorView != null)
            countrySelectorView.setVisibility(View.GONE);
        if (countrySelectorView != null) {
            countrySelectorView.setOnClickListener(new ActionClickListener5(this));
        }

        setHasOptionsMenu(true);

        // The layout is inflated without a parent and returned as the fragment's view; all later
        // findViewById calls search this root.
        rootView = inflater.inflate(R.layout.campaigns_list, null);

        // Registered once per instance, before the first load starts below, so the first answer
        // cannot arrive unheard. Only one result action is added per list type: sub-store lists,
        // type 5, type 6 and type 2 each get their own. Every other type gets the all-stores
        // result together with the nearby-launch and category-update actions.
        if (storeReceiver == null) {
            storeReceiver = new StoreReceiver();
            IntentFilter tFilter = new IntentFilter("filter.locationselection");
            tFilter.addAction("filter.getfollowunfollowstore");
            tFilter.addAction("filter.storefavset");
            tFilter.addAction("filter.showmenuwindow");
            tFilter.addAction("filter.alphabeticalorderchangerequest");
            if (isSubStoreList)
                tFilter.addAction("filter.getallsubstores");
            else if (storeViewType == 5)
                tFilter.addAction("filter.neargetallstores");
            else if (storeViewType == 6)
                tFilter.addAction("filter.neargetpartnerstores");
            else if (storeViewType == 2)
                tFilter.addAction("filter.getfollowedstores");
            else {
                tFilter.addAction("filter.getallstores");
                tFilter.addAction("filter.launchnearby");
                tFilter.addAction("filter.storecategoriesselectionupdated");
            }

            AppUtils.registerReceiver(context, storeReceiver, tFilter);
        }
        // Types 1, 3, 4, 5 and 6 each log their own label, and every other value, 2 included, logs
        // "Followed Stores".
        if (storeViewType == 1) {
            ItemAnalytics.logViewItem("All Stores");
        } else if (storeViewType == 3) {
            ItemAnalytics.logViewItem("SubStore List");
        } else if (storeViewType == 4) {
            ItemAnalytics.logViewItem("PartnerStore List");
        } else if (storeViewType == 5) {
            ItemAnalytics.logViewItem("Near All Stores");
        } else if (storeViewType == 6) {
            ItemAnalytics.logViewItem("Near Partner Stores");
        } else {
            ItemAnalytics.logViewItem("Followed Stores");
        }
        if (VariantChecks.isLightListVariant()) {
            RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.list_layout);
            mainLayout.setBackgroundColor(Color.WHITE);
        }

        // For the all-stores list, "storefilterselection" in the account_data preferences defaults
        // to 2 when it is absent, which reads as -1. commit writes the value synchronously before
        // the method continues.
        if (storeViewType == 1) {
            SharedPreferences mSharedPrefs = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
            int intColorValue = mSharedPrefs.getInt("storefilterselection", -1);
            if (intColorValue == -1) {
                SharedPreferences.Editor editor = mSharedPrefs.edit();
                editor.putInt("storefilterselection", 2);
                editor.commit();
            }
        }


        searchBox = (EditText) rootView.findViewById(R.id.search_textview);
        emptyText = (TextView) rootView.findViewById(R.id.empty_textbox);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // Iqey builds add a footer loading view to the inner list and keep it invisible until
        // showListOrEmpty shows the list. Other builds, except RwRacing, remove the row dividers.
        if (VariantChecks.isIqey()) {
            loadingView = ApiClient.createFooterView(context, listView.getRefreshableView());
            loadingView.setVisibility(View.INVISIBLE);
        } else if (!VariantChecks.isRwRacing())
            listView.getRefreshableView().setDivider(null);

        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        if (VariantChecks.matchesGroupPa()) {
            listView.getLoadingLayoutProxy().setTextTypeface(FontLoader.regularTypeface);
            if (FontLoader.regularTypeface != null && searchBox != null)
                searchBox.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            if (FontLoader.boldTypeface != null && emptyText != null)
                emptyText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
        }
        // The search bar is visible for GroupU builds and for the light-list variant, and hidden
        // in every other build.
        rootView.findViewById(R.id.search_layout).setVisibility(VariantChecks.matchesGroupU() ? View.VISIBLE : View.GONE);
        if (VariantChecks.isLightListVariant())
            rootView.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        listView.setScrollingWhileRefreshingEnabled(true);
        // The adapter must exist before any load is started, because handleStoreListResult and the
        // follow handlers write into it.
        storeAdapter = new StoreAdapter();
        listView.setAdapter(storeAdapter);

        if (VariantChecks.isTb() || VariantChecks.isTbMobility() || VariantChecks.isTbTrucks()) {

        } else {
            // Outside the Tb builds, the options icon is requested for list types other than 2, 3,
            // 5 and 6, unless the "showcategorylistting" preference is true.
            if (storeViewType != 2 && storeViewType != 3 && storeViewType != 5 && storeViewType != 6) {
                if (!CommonFunctions.getBooleanPrefOrFalse(context, "showcategorylistting")) {
                    Intent tIntent = new Intent("filter.showmenuoptions");
                    tIntent.putExtra("showoptionsicon", true);
                    AppUtils.sendLocalBroadcast(context, tIntent);
                }
            }
        }


        // Every text change reaches onSearchTextChanged, which re-filters from the full list each
        // time.
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        if (storeViewType == 2)
            emptyText.setText(R.string.no_mystores_available);
        else if (storeViewType == 3)
            emptyText.setText(R.string.no_substores_available);
        else {
            emptyText.setText(VariantChecks.isLightListVariant() ? R.string.no_stores_available3 : R.string.no_stores_available);
        }

        // The pull-to-refresh, last-row and empty-view listeners each receive this fragment and
        // act on it from their own classes.
        listView.setOnRefreshListener(new PullToRefreshListener(this));
        listView.setOnLastItemVisibleListener(new LastItemReachedListener(this));
        emptyView.setOnClickListener(new RefreshClickListener(this));

        if (VariantChecks.isProfileStoreVariant()) {
            selectedStoreId = DataStore.getProfileStoreId(context);
        }
        // Decides how the first load starts. Sub-store lists and builds inside any variant group
        // load at once. The light-list variant loads at once for types 1 and 4 and asks for
        // location permission first for the others. Every remaining build always goes through the
        // permission flow. Example: a light-list build opened with type 5 reaches
        // requestLocationPermission, and stores load only after a location is known.
        if (isSubStoreList || !VariantChecks.matchesNoneOfGroup()) {
            loadStores(true, false);
        } else if (VariantChecks.isLightListVariant()) {
            if (storeViewType == 1 || storeViewType == 4)
                loadStores(true, false);
            else {
                requestLocationPermission();
            }
        } else {
            requestLocationPermission();
        }

        storePresenter = new CountryRepository(NetworkModule.getRetrofitRef(), this);

        CountryRepository repository = this.storePresenter;
        StoreService apiEndPoints = repository.apiEndPoints;
        // If the repository constructor did not set its endpoint service, this throws
        // UninitializedPropertyAccessException before any request is built.
        if (apiEndPoints == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("apiEndPoints");
            throw null;
        }


        int appId = 21;
        String langId = null;

        // The countries URL puts the base url, auth key, app id and language id into path segments
        // of the GetCountriesForStoreSelection call.
        String countriesUrl = AppConfig.webapi_base_url + "/GetCountriesForStoreSelection/ServiceAuthToken=" + AppConfig.AuthKey + "/AppId=" + appId + "/LangId=" + langId;
        if (countriesUrl == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The request runs on the io scheduler, and CountryResultLogger then CountryListAppender
        // act on each result in that order. The result is then delivered on the main thread to
        // CountryRepositoryUpdater, which can touch LiveData safely there, while failures go to
        // ErrorLogger.
        io.reactivex.Observable<CountryFrStoresModel> mappedRequest = apiEndPoints.fetchCountryStores(countriesUrl).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(CountryResultLogger.instance);
        // Throws with the given message if the chained observable is null.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mappedRequest, "apiEndPoints.getCountrie\u2026result)\n                }");
        io.reactivex.Observable<CountryFrStoresModel> countriesRequest = mappedRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(CountryListAppender.instance);
        // main thread scheduler, passed through the installed scheduler handler if any
        io.reactivex.Scheduler mainThreadScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        countriesRequest.observeOn(mainThreadScheduler).subscribe(new CountryRepositoryUpdater(repository), ErrorLogger.instance);


        // Using the fragment as lifecycle owner delivers country updates only while it is started,
        // and the observation is removed when it is destroyed.
        storePresenter.liveData.observe(this, new ListObserver(this));

        return rootView;
    }

    /**
     * Only the all-stores list (type 1) and the partner list (type 4) open the detail launcher,
     * passing 20 and 21 respectively as "whichViewforstore"; for every other type the request is
     * ignored.
     */
    public void launchNearbyStores() {
        if (storeViewType == 1) {
            Intent tIntent = new Intent(context, LaunchFromStoreDetailActivity.class);
            tIntent.putExtra("whichViewforstore", 20);
            context.startActivity(tIntent);
        } else if (storeViewType == 4) {
            Intent tIntent = new Intent(context, LaunchFromStoreDetailActivity.class);
            tIntent.putExtra("whichViewforstore", 21);
            context.startActivity(tIntent);
        }
    }

    public void onSetupComplete() {
    }

    /**
     * A non-null dialog from PermissionHelper is shown, and the outcome returns through
     * onRequestPermissionsResult with code 10004. With no dialog the location is refreshed at
     * once: stores load if a location is available, otherwise the GPS dialog opens and nothing is
     * fetched.
     */
    public void requestLocationPermission() {
        Dialog tDialog = PermissionHelper.createPermissionDialog(context, Manifest.permission.ACCESS_FINE_LOCATION, rootView, 10004);
        if (tDialog != null)
            tDialog.show();
        else {
            LocationHelper.updateLocation(context);
            if (LocationHelper.locationAvailable)
                loadStores(true, false);
            else
                LocationHelper.showGpsDialog(context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 10004 is handled. When checkPermission returns true the permission flow starts
        // again; when it returns false the stores load anyway.
        if (requestCode == 10004) {
            if (PermissionHelper.checkPermission(context, rootView, Manifest.permission.ACCESS_FINE_LOCATION, 10004))
                requestLocationPermission();
            else
                loadStores(true, false);

            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            loadStores(true, false);
        }
    }

    /**
     * Hides the empty view and asks ApiClient for this list type. The fifth argument is always 4,
     * and substoreId is passed even when it is -1. In the light-list variant, types 1, 4, 5 and 6
     * first refresh the location. If none is available only the GPS dialog appears, no request is
     * sent, and the empty view stays hidden.
     */
    public void loadStores(boolean tShowLoading, boolean tIsRefresh) {
        emptyView.setVisibility(View.GONE);
        if (VariantChecks.isLightListVariant()) {
            if (storeViewType == 5
                    || storeViewType == 6
                    || storeViewType == 1
                    || storeViewType == 4) {
                LocationHelper.updateLocation(context);
                if (LocationHelper.locationAvailable) {
                    ApiClient.fetchStores(context, tShowLoading, tIsRefresh, storeViewType, 4, substoreId);
                } else {
                    LocationHelper.showGpsDialog(context);
                }
            } else {
                ApiClient.fetchStores(context, tShowLoading, tIsRefresh, storeViewType, 4, substoreId);
            }
        } else {
            ApiClient.fetchStores(context, tShowLoading, tIsRefresh, storeViewType, 4, substoreId);
        }
    }

    /**
     * The pull-to-refresh spinner is stopped only for answers whose sender carries the
     * "calledfrompulltorefresh" reference; a null result is ignored.
     */
    public void stopRefreshIfNeeded(Request tResult) {
        if (tResult != null && AppUtils.containsReferenceAfterHead(tResult.sender, "calledfrompulltorefresh"))
            listView.onRefreshComplete();
    }

    /**
     * Reads the new follow status and the store id from the sender references; a missing or
     * non-numeric value throws into the receiver's catch. The status is stored as level in the
     * filtered list and then in the full list. In the followed list (type 2), status 0 removes the
     * record from both. Example: unfollowing store 7 in the followed list drops it from both
     * lists. In the all-stores list its level becomes 0, and the row shows the not-following
     * button.
     */
    public void handleFollowStatusResult(Request tResult) {
        int tStatus = Integer.parseInt(AppUtils.findReferenceValue(tResult.sender, "storefollowstatus"));
        int storeId = Integer.parseInt(AppUtils.findReferenceValue(tResult.sender, "storeidmetadata"));
        if (storeAdapter != null) {
            Record3 tStore = new Record3();
            tStore.key = storeId;
            int tIndex = storeAdapter.getFilteredStores().indexOfItem(tStore);
            if (tIndex != -1) {
                if (storeViewType == 1 || storeViewType == 4 || storeViewType == 3 || storeViewType == 5) {
                    storeAdapter.getFilteredStores().items.get(tIndex).level = tStatus;
                    storeAdapter.notifyDataSetChanged();
                } else if (storeViewType == 6) {
                    storeAdapter.getFilteredStores().items.get(tIndex).level = tStatus;
                    storeAdapter.notifyDataSetChanged();
                } else if (storeViewType == 2) {
                    if (tStatus == 0)
                        storeAdapter.getFilteredStores().items.remove(tIndex);
                    else
                        storeAdapter.getFilteredStores().items.get(tIndex).level = tStatus;
                    storeAdapter.notifyDataSetChanged();
                }
            }

            tIndex = storeAdapter.getAllStores().indexOfItem(tStore);
            if (tIndex != -1) {
                if (storeViewType == 1 || storeViewType == 4 || storeViewType == 3 || storeViewType == 5) {
                    storeAdapter.getAllStores().items.get(tIndex).level = tStatus;
                    storeAdapter.notifyDataSetChanged();
                } else if (storeViewType == 6) {
                    storeAdapter.getAllStores().items.get(tIndex).level = tStatus;
                    storeAdapter.notifyDataSetChanged();
                } else if (storeViewType == 2) {
                    if (tStatus == 0)
                        storeAdapter.getAllStores().items.remove(tIndex);
                    else
                        storeAdapter.getAllStores().items.get(tIndex).level = tStatus;
                    storeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (storeAdapter != null)
            storeAdapter.notifyDataSetChanged();
    }

    /**
     * Holds two AdPack lists: allStores keeps the last server answer and filteredStores is what
     * the rows display. setStores puts the same Record3 references into both, so a field written
     * through one list is seen through the other as long as the record is in both.
     */
    class StoreAdapter extends BaseAdapter {
        public final StoreListFragment fragment = StoreListFragment.this;
        public AdPack allStores = new AdPack();
        public AdPack filteredStores = null;

        /**
         * Recreates an empty pack if the field was nulled, so callers can use items without a null
         * check.
         */
        public AdPack getAllStores() {
            if (allStores == null)
                allStores = new AdPack();

            return allStores;
        }

        /**
         * Rows come only from the filtered list, so the count is 0 until a result or a filter has
         * filled it. Each call also writes a log line.
         */
        public int getCount() {
            if (filteredStores != null && filteredStores.items != null) {
                Logger.logToMainFile(getTag(StoreListFragment.this), "InsertStores Data Adapter - TOTAL - : " + filteredStores.items.size());
                return filteredStores.items.size();
            }
            return 0;
        }

        public Object getItem(int position) {
            if (filteredStores != null && filteredStores.items != null)
                return filteredStores.items.get(position);
            return null;
        }

        /**
         * The row id is the position and not the store key, so it changes when filtering moves a
         * record.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Follows the view-holder pattern. Layout choice, fonts, backgrounds and follow-button
         * setup happen once, when a row view is first inflated. Binding runs for every call, and
         * because rows are recycled it resets each indicator it uses. Records with viewType 1 are
         * section headers showing only the title; viewType 2 are store rows; other values are not
         * bound.
         */
        public View getView(final int position, View tView, ViewGroup parent) {
            ViewHolder v = null;

            if (tView == null) {
                LayoutInflater tLayoutInflater = LayoutInflater.from(context);
                if (VariantChecks.isProfileStoreVariant())
                    tView = tLayoutInflater.inflate(R.layout.store_row_item_1, null);
                else
                    tView = tLayoutInflater.inflate(R.layout.store_row_item, null);

                v = new ViewHolder();
                v.title = (TextView) tView.findViewById(R.id.title);
                v.distance = (TextView) tView.findViewById(R.id.distance);
                v.headerTitle = (TextView) tView.findViewById(R.id.header_title);
                v.description = (TextView) tView.findViewById(R.id.desc_details);
                v.mainLayout = tView.findViewById(R.id.main_layout);
                v.storeLayout = (RelativeLayout) tView.findViewById(R.id.store_layout);
                v.headerTitleLayout = (RelativeLayout) tView.findViewById(R.id.header_title_layout);
                v.hasSubstores = (TextView) tView.findViewById(R.id.has_substores);
                v.substoreArrow = (Button) tView.findViewById(R.id.substore_arrow);
                v.starImage = (CheckBox) tView.findViewById(R.id.star_image);
                v.favLayout = (RelativeLayout) tView.findViewById(R.id.fav_layout);
                v.optionsLayout = (LinearLayout) tView.findViewById(R.id.options_layout);
                v.thumbnail = (ImageView) tView.findViewById(R.id.thumbnail);

                // With follow icons the second button (followbutton1) is used and the text button
                // hidden, otherwise the reverse; followButton always points at the one left
                // visible.
                if (VariantChecks.usesFollowIcons()) {
                    v.followButton = (Button) tView.findViewById(R.id.followbutton1);
                    ((Button) tView.findViewById(R.id.followbutton1)).setVisibility(View.VISIBLE);
                    ((Button) tView.findViewById(R.id.followbutton)).setVisibility(View.GONE);
                } else {
                    v.followButton = (Button) tView.findViewById(R.id.followbutton);
                    ((Button) tView.findViewById(R.id.followbutton1)).setVisibility(View.GONE);
                    ((Button) tView.findViewById(R.id.followbutton)).setVisibility(View.VISIBLE);
                }

                if (VariantChecks.matchesGroupPa()) {
                    Button followButton1 = (Button) tView.findViewById(R.id.followbutton1);
                    if (FontLoader.boldTypeface != null) {
                        if (v.title != null)
                            v.title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                        if (followButton1 != null)
                            followButton1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                    Button followButton = (Button) tView.findViewById(R.id.followbutton);
                    if (FontLoader.boldTypeface != null) {
                        if (v.distance != null)
                            v.distance.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                        if (followButton != null)
                            followButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                    }
                    if (FontLoader.regularTypeface != null && v.description != null)
                        v.description.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    if (FontLoader.boldTypeface != null && v.hasSubstores != null)
                        v.hasSubstores.setTypeface(FontLoader.boldTypeface, Typeface.BOLD_ITALIC);
                    if (FontLoader.boldTypeface != null && v.headerTitle != null)
                        v.headerTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
                // Background styling is chosen by the first matching variant in this chain, so a
                // build matching several gets only the first branch's styling.
                if (VariantChecks.isLightListVariant()) {
                    v.title.setTextColor(getResources().getColor(R.color.list_title_color));
                    v.distance.setTextColor(getResources().getColor(R.color.list_desc_color));
                    v.description.setTextColor(getResources().getColor(R.color.list_desc_color));
                    v.hasSubstores.setVisibility(View.GONE);
                    v.storeLayout.setBackgroundResource(0);
                } else if (VariantChecks.usesListItemBackground()) {
                    v.storeLayout.setBackgroundResource(0);
                    v.mainLayout.setBackgroundColor(getResources().getColor(R.color.list_item_bg));
                } else if (VariantChecks.usesPlainStoreRows() || VariantChecks.isSpecialVariant()) {
                    v.storeLayout.setBackgroundResource(0);
                } else if (VariantChecks.isProfileStoreVariant()) {
                    v.storeLayout.setBackgroundResource(0);
                } else if (VariantChecks.usesColoredButtons()) {
                    v.storeLayout.setBackgroundColor(getResources().getColor(R.color.campaign_list_item_bg));
                }

                // Builds without follow buttons hide both; followButton still references one of
                // them, and binding never makes it visible for such builds.
                if (!VariantChecks.showsFollowButton()) {
                    ((Button) tView.findViewById(R.id.followbutton1)).setVisibility(View.GONE);
                    ((Button) tView.findViewById(R.id.followbutton)).setVisibility(View.GONE);
                }

                // The favourite layout and star are hidden here and never shown by this adapter,
                // so the options layout depends only on the follow button and the sub-store arrow.
                v.favLayout.setVisibility(View.GONE);
                v.starImage.setVisibility(View.GONE);

                tView.setTag(v);
            } else {
                v = (ViewHolder) tView.getTag();
            }
            if (v != null) {
                // Positions come from the ListView and stay below getCount, which is the filtered
                // list size.
                Record3 tRecord = filteredStores.items.get(position);
                if (tRecord != null) {
                    if (tRecord.viewType == 1) {
                        v.headerTitle.setText(tRecord.title);
                        v.headerTitleLayout.setVisibility(View.VISIBLE);
                        v.storeLayout.setVisibility(View.GONE);
                    } else if (tRecord.viewType == 2) {
                        v.headerTitleLayout.setVisibility(View.GONE);
                        v.storeLayout.setVisibility(View.VISIBLE);

                        v.title.setText(tRecord.title);

                        // Profile-store builds always show the address. Otherwise path wins, and
                        // address is used only when path is empty and address is not. Examples:
                        // path "" with address "Main St" shows "Main St"; path "Hall B" with
                        // address "" shows "Hall B"; both empty shows "".
                        if (VariantChecks.isProfileStoreVariant()) {
                            v.description.setText(tRecord.address);
                        } else if (tRecord.path.equalsIgnoreCase("") || tRecord.address.equalsIgnoreCase("")) {
                            if (tRecord.path.equalsIgnoreCase("") && !tRecord.address.equalsIgnoreCase("")) {
                                v.description.setText(tRecord.address);
                            } else {
                                v.description.setText(tRecord.path);
                            }
                        } else {
                            v.description.setText(tRecord.path);
                        }
                        Logger.logToMainFile(getTag(StoreListFragment.this), "InsertStores Data - position - : " + tRecord.title + "    - " + position);

                        try {
                            // Distance is shown only in builds matching none of the variant
                            // groups, and left blank when either device coordinate is exactly 0.0.
                            // An empty label means the distance is computed with
                            // NumberUtil.distanceKm, using the record's version and locale fields
                            // parsed as doubles as the second point. Any exception here, such as
                            // unparseable coordinates, blanks the distance.
                            if (!VariantChecks.matchesNoneOfGroup())
                                v.distance.setText("");
                            else {
                                if (LocationHelper.getLatitude() == 0.0 || LocationHelper.getLongitude() == 0.0)
                                    v.distance.setText("");
                                else {
                                    if (tRecord.label == null)
                                        tRecord.label = "";
                                    if (tRecord.label.length() <= 0) {
                                        String tmp = NumberUtil.distanceKm(LocationHelper.getLatitude(), LocationHelper.getLongitude(), Double.parseDouble(tRecord.version), Double.parseDouble(tRecord.locale));
                                        v.distance.setText(tmp + " KM");
                                    } else {
                                        // a distance that cannot be parsed is computed from the coordinates instead
                                        try {
                                            if (tRecord.label == null)
                                                tRecord.label = "";
                                            // A label that parses is rounded to two decimals
                                            // half-up. Example: "3.456" becomes 3.46 and is shown
                                            // as "3.46 KM".
                                            double distance = Float.parseFloat(tRecord.label);
                                            distance = new BigDecimal(distance).setScale(2, RoundingMode.HALF_UP).doubleValue();

                                            v.distance.setText(distance + " KM");
                                        } catch (Exception ex) {
                                            String tmp = NumberUtil.distanceKm(LocationHelper.getLatitude(), LocationHelper.getLongitude(), Double.parseDouble(tRecord.version), Double.parseDouble(tRecord.locale));
                                            v.distance.setText(tmp + " KM");
                                        }
                                    }
                                }

                                if (VariantChecks.isLightListVariant()) {
                                    // In the light-list variant the distance is visible only when
                                    // the record's config.dirty flag is set, whatever text was
                                    // placed above.
                                    v.distance.setVisibility((tRecord.config.dirty ? View.VISIBLE : View.GONE));
                                }
                            }
                        } catch (Exception tException) {
                            Logger.logToMainFile(getTag(StoreListFragment.this), tException.getMessage());
                            v.distance.setText("");
                        }

                        if (VariantChecks.showsFollowButton()) {
                            // level 1 gets the following look; any other level, 0 included, gets
                            // the not-following look. Icon builds swap only the drawable, while
                            // text builds change both the text and the background, blue or gray as
                            // the button style decides.
                            if (tRecord.level == 1) {
                                if (VariantChecks.usesFollowIcons()) {
                                    v.followButton.setText("");
                                    v.followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.follow_icon, 0);
                                } else {
                                    v.followButton.setText(R.string.vmsMenuFollowing);
                                    if (VariantChecks.usesColoredButtons())
                                        v.followButton.setBackgroundResource(R.drawable.btn_blue_background);
                                    else
                                        v.followButton.setBackgroundResource(R.drawable.roundedcorners_for_blue);
                                }
                            } else {
                                if (VariantChecks.usesFollowIcons()) {
                                    v.followButton.setText("");
                                    v.followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unfollow_icon, 0);
                                } else {
                                    v.followButton.setText(R.string.see_me);
                                    if (VariantChecks.usesColoredButtons())
                                        v.followButton.setBackgroundResource(R.drawable.btn_gray_background);
                                    else
                                        v.followButton.setBackgroundResource(R.drawable.roundedcorners_for_gray);
                                }
                            }
                        }

                        // These indicators are reset on every bind because a recycled row may
                        // still show the previous record's state.
                        v.hasSubstores.setText("");
                        v.hasSubstores.setVisibility(View.GONE);
                        v.substoreArrow.setVisibility(View.GONE);
                        // Records with phase 1 and every row of a sub-store list lose the follow
                        // button. Among them, start 1 marks a store with sub-stores: the
                        // light-list and profile-store builds show the arrow, and other builds
                        // show the "has substore" text.
                        if (tRecord.phase == 1 || isSubStoreList) {
                            v.followButton.setVisibility(View.GONE);
                            if (tRecord.start == 1) {
                                if (!VariantChecks.isLightListVariant() && !VariantChecks.isProfileStoreVariant()) {
                                    v.hasSubstores.setVisibility(View.VISIBLE);
                                    v.hasSubstores.setText(R.string.has_substore);
                                } else
                                    v.substoreArrow.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (VariantChecks.showsFollowButton())
                                v.followButton.setVisibility(View.VISIBLE);
                        }

                        if (!VariantChecks.isProfileStoreVariant()) {
                            // Only when selectedStoreId is above 0: the matching row gets the
                            // selected background and no follow button, and every other row gets
                            // the plain rounded background.
                            if (selectedStoreId > 0) {
                                if (selectedStoreId == tRecord.key) {
                                    v.followButton.setVisibility(View.GONE);
                                    v.storeLayout.setBackgroundResource(R.drawable.style_round_button4);
                                } else
                                    v.storeLayout.setBackgroundResource(R.drawable.style_round_button);
                            }
                        }

                        // The first comma-separated entry of tag is the image key. A bitmap cached
                        // under that string's hashCode with a fixed suffix is read from the thumbs
                        // directory. If it is not found, ImageLoader displays the key, and any
                        // exception falls back to the default icon.
                        if (tRecord.tag != null && tRecord.tag.trim().length() > 0) {
                            try {
                                String str = tRecord.tag.split(",")[0].trim();
                                Bitmap b = BitmapUtils.loadBitmapFromFile(context, String.valueOf(str.hashCode()) + "$#$id.img.thumb", 2, StorageHelper.getThumbsDir(context));
                                if (b != null)
                                    v.thumbnail.setImageBitmap(b);
                                else
                                    imageLoader.display(str, v.thumbnail);
                            } catch (Exception e) {
                                v.thumbnail.setImageResource(R.drawable.default_icon);
                            }
                        } else {
                            v.thumbnail.setImageResource(R.drawable.default_icon);
                        }

                        // Click listeners are created on every bind with the current record and
                        // position, so a recycled row never acts on the record it showed before.
                        // Rows that hide the follow button also get its listener cleared.
                        v.storeLayout.setOnClickListener(new StoreListItemClickListener(this, tRecord, position));
                        if (VariantChecks.showsFollowButton()) {
                            if (tRecord.phase == 1 || isSubStoreList) {
                                v.followButton.setOnClickListener(null);
                            } else {
                                v.followButton.setOnClickListener(new FollowToggleClickListener(this, tRecord, position));
                            }
                        }

                        // Must come after every visibility decision above; the options area is
                        // collapsed when neither the follow button, the arrow nor the favourite
                        // layout is visible.
                        if (v.followButton.getVisibility() == View.VISIBLE || v.substoreArrow.getVisibility() == View.VISIBLE || v.favLayout.getVisibility() == View.VISIBLE)
                            v.optionsLayout.setVisibility(View.VISIBLE);
                        else
                            v.optionsLayout.setVisibility(View.GONE);

                        // Sentwan and Rw builds override any background set earlier with
                        // alternating styles by position parity. Example: position 3 is odd and
                        // gets style 7; position 4 gets style 6.
                        if (VariantChecks.isSentwanOrRw()) {
                            if (position % 2 == 1) {
                                v.storeLayout.setBackgroundResource(R.drawable.style_round_button7);
                            } else {
                                v.storeLayout.setBackgroundResource(R.drawable.style_round_button6);
                            }
                        }
                    }
                }
            }
            return tView;
        }

        /**
         * Creates an empty pack on first use, so updateFavStatus and handleFollowStatusResult can
         * change its items directly without a null check.
         */
        public AdPack getFilteredStores() {
            if (filteredStores == null)
                filteredStores = new AdPack();

            Logger.logToMainFile(getTag(StoreListFragment.this), "InsertStores Data Adapter - GETDATA - : " + filteredStores.items.size());
            return filteredStores;
        }

        /**
         * A null argument counts as an empty list. Both lists are refilled with the same record
         * references, and then the current search text is applied again, so a reload or refresh
         * keeps the user's filter. Callers notify the adapter themselves afterwards, as
         * handleStoreListResult does.
         */
        public void setStores(AdPack tStores) {
            if (tStores == null)
                tStores = new AdPack();

            if (filteredStores == null || filteredStores.items == null)
                filteredStores = new AdPack();

            filteredStores.items.clear();
            filteredStores.items.addAll(tStores.items);

            allStores.items.clear();
            allStores.items.addAll(tStores.items);
            Logger.logToMainFile(getTag(StoreListFragment.this), "InsertStores Data Adapter - SEARCH - : " + searchBox.getText().toString());

            if (searchBox.getText().toString().length() > 0) {
                filterStores(searchBox.getText().toString());
            }
        }

        /**
         * The search text is lowercased with the default locale and its accents are removed by NFD
         * decomposition, which strips the combining marks. Each store title is treated the same
         * way and kept if it contains the text. Only viewType 2 records are searched, so headers
         * disappear while searching. An empty search restores every record, headers included.
         * Example: "Cafe" becomes "cafe" and matches the title "Café Noir", whose processed form
         * is "cafe noir".
         */
        public void filterStores(String tSearchText) {
            tSearchText = tSearchText.toLowerCase(Locale.getDefault());
            try {
                filteredStores.items.clear();
                if (tSearchText.length() == 0) {
                    filteredStores.items.addAll(allStores.items);
                } else {
                    String searchNormalize = Normalizer.normalize(tSearchText, Normalizer.Form.NFD);
                    tSearchText = searchNormalize.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

                    for (Record3 tRecord : allStores.items) {
                        try {
                            if (tRecord.viewType == 2) {

                                String processName = tRecord.title;
                                processName = Normalizer.normalize(processName, Normalizer.Form.NFD);
                                processName = processName.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                                if (processName.toLowerCase(Locale.getDefault()).contains(tSearchText))
                                    filteredStores.items.add(tRecord);
                            }
                        } catch (Exception ex) {
                            // A record whose title cannot be processed, for example a null title,
                            // is logged and skipped without stopping the loop.
                            Logger.logToMainFile(getTag(StoreListFragment.this), ex.getMessage());
                        }
                    }
                }
            } catch (Exception tException) {
                Logger.logToMainFile(getTag(StoreListFragment.this), tException.getMessage());
            }

            notifyDataSetChanged();
            // After every filter the list or the empty view is shown according to the new count.
            showListOrEmpty(storeAdapter.getCount() > 0 ? true : false);
        }

        class ViewHolder {
            public TextView title;
            public TextView distance;
            public TextView description;
            public TextView hasSubstores;
            public TextView headerTitle;
            public ImageView thumbnail;
            public Button followButton;
            public Button substoreArrow;
            public RelativeLayout storeLayout;
            public RelativeLayout favLayout;
            public RelativeLayout headerTitleLayout;
            public View mainLayout;
            public LinearLayout optionsLayout;
            public CheckBox starImage;
        }
    }

    /**
     * Exactly one of the list and the empty view is visible. The footer loading view, if any,
     * becomes INVISIBLE rather than GONE, so it keeps its space.
     */
    public void showListOrEmpty(final boolean showList) {
        listView.setVisibility((showList ? View.VISIBLE : View.GONE));
        emptyView.setVisibility((!showList ? View.VISIBLE : View.GONE));
        if (loadingView != null)
            loadingView.setVisibility(showList ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Lets the inner classes read the log tag.
     */
    public static String getTag(StoreListFragment fragment) {
        return fragment.tag;
    }

    /**
     * The payload must be an AdPack; the method changes it in place before handing it to the
     * adapter.
     */
    public void handleStoreListResult(Request result) {
        AdPack stores = (AdPack) result.payload;
        int count;
        int index;
        Record3 profileStore;
        if (VariantChecks.isLightListVariant()) {
            count = stores.items.size();
            index = 0;

            // Light-list builds drop header records (viewType 1) from the partner list (type 4).
            // After a removal, index and count both go back by one, so the record that moved into
            // the freed slot is still checked. Example: [H, S, H, S] removes H at 0, goes back to
            // index 0, sees S, and ends as [S, S].
            while (index < count) {
                try {
                    Logger.logToMainFile(tag, "InsertStores Data loadData - : " + stores.items.get(index).title);
                    // checking store view type to filter stores according to view type
                    if (storeViewType == 4 && stores.items.get(index).viewType == 1) {
                        stores.items.remove(index);
                        index -= 1;
                        count -= 1;
                    }
                } catch (Exception ex) {
                }
                ++index;
            }

        } else if (VariantChecks.isProfileStoreVariant() && !this.isSubStoreList) {
            this.rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
            int profileStoreId = 0;
            Iterator<Record3> iterator = stores.items.iterator();

            while (iterator.hasNext()) {
                Record3 store = iterator.next();
                if (store != null && store.mode == 1) {
                    profileStoreId = store.key;
                    break;
                }
            }

            Record3 searchKey = new Record3();
            if (profileStoreId > 0) {
                searchKey.key = profileStoreId;
            } else {
                searchKey.key = DataStore.getProfile(this.context).getStoreId();
            }

            int profileIndex = stores.items.indexOf(searchKey);
            if (profileIndex != -1) {
                profileStore = stores.items.get(profileIndex);
                if (profileStore != null && profileStore.mode == 1) {
                    try {
                        // The first comma-separated tag entry is used as the image URL after
                        // turning "&amp;" back into "&".
                        String imageUrl = profileStore.tag.split(",")[0].replaceAll("&amp;", "&");
                        AppUtils.loadImageWithPlaceholder(this.context, imageUrl, (ImageView) this.rootView.findViewById(R.id.imgProfileStoreThumbnail), R.drawable.big_app_logo);
                    } catch (Exception ex) {
                        Logger.logToMainFile(this.tag, ex.getMessage());
                    }

                    ((TextView) this.rootView.findViewById(R.id.txtProfileStoreName)).setText(profileStore.title + " " + profileStore.address);
                    this.rootView.findViewById(R.id.view2).setOnClickListener(new StoreItemClickListener(this, profileStore));
                }

                stores.items.remove(profileIndex);
            }
        }

        // The spinner stops before the data is swapped in. Setting the stores also reapplies any
        // current search text before the list or empty view is chosen.
        this.stopRefreshIfNeeded(result);
        this.storeAdapter.setStores(stores);
        this.storeAdapter.notifyDataSetChanged();
        boolean hasStores = this.storeAdapter.getCount() > 0 ? true : false;
        this.showListOrEmpty(hasStores);
        // Builds matching none of the variant groups show a location-not-found toast when either
        // coordinate prints as "0.0". Sub-store lists and the light-list types 1 and 4, which load
        // without location, are exempt.
        if (VariantChecks.matchesNoneOfGroup() && (String.valueOf(LocationHelper.getLatitude()).equalsIgnoreCase("0.0") || String.valueOf(LocationHelper.getLongitude()).equalsIgnoreCase("0.0"))) {
            if (this.isSubStoreList) {
                return;
            }

            if (VariantChecks.isLightListVariant() && (this.storeViewType == 1 || this.storeViewType == 4)) {
                return;
            }

            DialogUtils.showToastResourceShort(this.context, R.string.locationnotfound);
        }

    }

    /**
     * Static entry point that lets listener classes holding the fragment open the country dialog.
     */
    public static void openCountryDialog(StoreListFragment storeListFragment) {
        storeListFragment.showCountryDialog();
    }

    /**
     * Builds a fresh dialog and CountryAdapter2 on every call, bound to the current countries
     * list. Cancel closes through DismissDialogListener, and the positive clear-all button goes to
     * LogoutClickListener. After show(), the window is resized to 90% of the screen width and 70%
     * of its height, truncated to int. Example: a 1080x1920 display gives a 972x1344 dialog.
     */
    public final void showCountryDialog() {
        int screenWidth;
        int screenHeight;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()), android.R.style.Theme_Material_Dialog_NoActionBar);

        DismissDialogListener dismissDialogListener = new DismissDialogListener(this);
        alertDialogBuilder.setNegativeButton(R.string.buttonCancel, dismissDialogListener);

        LogoutClickListener okClickListener = new LogoutClickListener(this);
        alertDialogBuilder.setPositiveButton(R.string.CLEAR_ALL_TXT, okClickListener);

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_country_list_layout, null, false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        countryAdapter = new CountryAdapter2(this);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.m_country_list);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.country_filter_progress);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.divider_new);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(dividerDrawable));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The progress bar ends up visible only while no countries have arrived yet.
        progressBar.setVisibility(View.VISIBLE);
        if (countries.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
        } else progressBar.setVisibility(View.GONE);
        countryAdapter.setCountries(countries);
        countryAdapter.setContext(getActivity());
        recyclerView.setAdapter(countryAdapter);

        alertDialogBuilder.setView(itemView);
        countryDialog = alertDialogBuilder.create();

        countryDialog.setTitle(getString(R.string.SELECT_COUNTRY));
        countryDialog.show();
        // The size has to be set after show(), because the dialog's window attributes are only in
        // place by then and are copied before width and height are replaced.
        layoutParams.copyFrom(countryDialog.getWindow().getAttributes());
        layoutParams.width = (int) (screenWidth * 0.90f);
        layoutParams.height = (int) (screenHeight * 0.70f);
        countryDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Each keystroke rebuilds the filtered list from the full list, so deleting characters brings
     * back stores hidden earlier.
     */
    @Override
    public void onSearchTextChanged(String text) {
        storeAdapter.filterStores(text);
    }
}
