/*
 * Runs a dialog-styled screen where the user picks store categories and either a distance from the
 * current location or a country, state and city, then saves the choice to the "account_data"
 * preferences. Country, state and city lists are fetched through ApiClient, and the replies come
 * back as broadcasts to StoreFilterReceiver, which caches them in countryList, stateList and
 * cityList. A reply can then open a searchable picker built by showOptionsDialog. Each pick goes
 * through saveLocationSelection, which clears the lower levels, saves the names and prefetches the
 * next level. saveFilter validates the distance and stores which mode is active.
 */
package selnevik.vms.ui.teo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CodeListAdapter;
import app.analytics.ItemAnalytics;
import app.database.DataStore;
import location.LocationHelper;
import app.log.Logger;
import app.model.Category;
import app.model.ConnectionError;
import app.model.PathNode;
import app.model.Queue;
import app.model.Request;
import app.model.Section;
import app.model.StatusCode;
import app.ui.listeners2.CategoryViewClickListener;
import app.ui.listeners2.CountrySearchClickListener;
import app.ui.listeners2.CountryViewClickListener;
import app.ui.listeners2.LaunchActivity;
import app.ui.listeners2.LowercaseSearchWatcher2;
import app.ui.listeners2.StateSearchClickListener;
import app.ui.listeners2.StoreFilterClickListener;
import app.ui.listeners2.StoreFilterClickListener2;
import app.ui.listeners2.StoreFilterDoneClickListener;
import app.ui.listeners2.StoreFilterItemClickListener;
import app.ui.listeners2.StoreFilterKeyListener;
import app.ui.listeners2.StoreFilterResetClickListener;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.NumberUtil;
import app.util2.VariantChecks;
import core.text.StringUtils;

import loyaltycommunication.lingerie.R;

/**
 * Activity result is RESULT_OK after saveFilter and RESULT_CANCELED after cancelAndClose; the
 * location names are written to preferences as soon as each one is picked, whichever result
 * follows.
 */
public class StoreFilterSelection extends LaunchActivity {

    // filter elements
    public TextView catSelectionView;

    public TextView countryView;
    public TextView stateView;
    public TextView cityView;
    public EditText distanceInput;
    public RadioButton currentLocationRadio;
    public RadioButton otherLocationRadio;
    public Button closeButton;
    public Button yesButton;

    /**
     * Filled by refreshCategorySummary from DataStore; it is replaced on every refresh.
     */
    public Queue categoryData = null;
    /**
     * True only when no category with a nonzero id is unselected.
     */
    public boolean allCategoriesSelected = true;
    public String selectedNames = "";
    /**
     * Nonzero ids of the selected categories, joined by "-".
     */
    public String selectedIds = "";

    // local
    public Dialog dialog;
    public SharedPreferences prefs = null;

    /**
     * These three caches are cleared top-down by saveLocationSelection and replaced by the
     * receiver; fetchLocations skips the request while a cache has entries.
     */
    public Section countryList = new Section();
    public Section stateList = new Section();
    public Section cityList = new Section();

    /**
     * Created and registered once in onCreate and unregistered in onDestroy; the null check there
     * stops a second registration.
     */
    public StoreFilterSelection.StoreFilterReceiver receiver;
    /**
     * Kept across recreation through the "reference_id" parcelable in onSaveInstanceState and
     * onCreate.
     */
    public PathNode referenceId = null;

    public String  tag = StoreFilterSelection.class.getSimpleName();

    public StoreFilterSelection() {
        receiver = null;
    }

    /**
     * listType 1, 2 or 3 selects country, state or city; it sets the title, the search hint and
     * the empty message, and it is handed to the item click listener together with the current
     * value.
     */
    public void showOptionsDialog(Section list, final int listType, String selectedValue) {

        // A list that is missing or whose dirty flag is false is requested again with the dialog
        // flag set, so the receiver calls back into this method once the data arrives.
        if((list == null) || (list.notes == null) || (list.dirty == false)) {
            fetchLocations(listType, true);
            return;
        }
        // A loaded but empty list shows a toast naming the parent country and state instead of an
        // empty picker.
        if (list.notes.size() <= 0) {
            switch (listType) {
                case 1:
                    DialogUtils.showToastResource(this, R.string.country_empty_data, Toast.LENGTH_SHORT);
                    break;
                case 2:
                    DialogUtils.showToast(this, getString(R.string.state_empty_data) + getString(R.string.country) + " '" + countryView.getText().toString().trim() + "'", Toast.LENGTH_SHORT);
                    break;
                case 3:
                    DialogUtils.showToast(this, getString(R.string.city_empty_data) + getString(R.string.country) + " '" + countryView.getText().toString().trim() + "' and " + getString(R.string.state) + " '" + stateView.getText().toString().trim() + "'", Toast.LENGTH_SHORT);
                    break;
            }
            return;
        }

        CodeListAdapter codeListAdapter = new CodeListAdapter(this, R.layout.list_view_row_item, list.notes);
        // Any open picker is dismissed before a new one is built, so only one stays on screen.
        dialog = DialogUtils.dismissDialog(dialog);

        dialog = DialogUtils.createCountryListDialog(this);
        switch (listType) {
            case 1:
                ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.select_country);
                ((EditText)dialog.findViewById(R.id.searchtext)).setHint(R.string.select_country);
                break;
            case 2:
                ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.select_state);
                ((EditText)dialog.findViewById(R.id.searchtext)).setHint(R.string.select_state);
                break;
            case 3:
                ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.select_city);
                ((EditText)dialog.findViewById(R.id.searchtext)).setHint(R.string.select_city);
                break;
        }

        ListView cList = (ListView) dialog.findViewById(R.id.country_list);
        cList.setAdapter(codeListAdapter);

        EditText searchText = (EditText) dialog.findViewById(R.id.searchtext);
        // The watcher filters the adapter as the user types in the search box.
        searchText.addTextChangedListener(new  LowercaseSearchWatcher2(this, searchText,  codeListAdapter));

        cList.setOnItemClickListener(new StoreFilterItemClickListener(this, selectedValue, listType));
        dialog.setOnKeyListener(new StoreFilterKeyListener(this));
        dialog.show();
    }

    /**
     * Switches to current-location mode first, then asks LocationHelper for a fix; if none is
     * available, the GPS prompt is shown.
     */
    public void enableLocation() {
        setLocationFieldsEnabled(true);

        LocationHelper.updateLocation(this);
        if (!LocationHelper.locationAvailable) {
            LocationHelper.showGpsDialog(this);
        }
    }

    /**
     * Rebuilds the id and name summaries from scratch on each call, so repeated calls do not pile
     * up text; the receiver calls it again when the category selection changes.
     */
    public void refreshCategorySummary() {
        categoryData = DataStore.getCategories(this);
        selectedIds = "";
        selectedNames = "";
        allCategoriesSelected = true;
        // The index picks which localized name field to use; any value without its own case falls
        // to default and shares case 1's base name.
        int langIndex = CommonFunctions.getLanguageIndex(CommonFunctions.getAppLocalLanguage(this));
        for (Category category : categoryData.entries) {
            // Id 0 is left out of both strings and out of the all-selected check.
            if (category.id != 0) {
                if (category.selected) {
                    selectedIds = StringUtils.appendNumber(new StringBuilder().append(selectedIds), category.id, "-");

                    String name;
                    switch (langIndex) {
                        default:
                        case 1: name = category.name; break;
                        case 3: name = category.nameLang3; break;
                        case 4: name = category.nameLang4; break;
                        case 5: name = category.nameLang5; break;
                        case 6: name = category.nameLang6; break;
                        case 2: name = category.nameLang2; break;
                    }
                    selectedNames = StringUtils.appendAll(new StringBuilder(), selectedNames, name, ", ");
                } else {
                    allCategoriesSelected = false;
                }
            }
        }
        // Keeps the text before the last separator; for example, if the loop left "3-7-", the
        // result is "3-7".
        selectedIds =  NumberUtil.substringBeforeLast(selectedIds, "-");
        selectedNames = NumberUtil.substringBeforeLast(selectedNames, ",");
        // With every category selected, the label reads the all-categories string instead of
        // listing each name.
        catSelectionView.setText(allCategoriesSelected ? getString(R.string.all_cat_selected) : selectedNames);
    }

    /**
     * Zero animations make the dialog-style activity close without a transition.
     */
    public void cancelAndClose() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Back sets a cancelled result and finishes before the key is passed on to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAndClose();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * In current-location mode, the distance must be non-blank and must not equal "0" after
     * trimming; "5" passes, while "" or " 0 " shows the distance error and keeps the screen open.
     */
    public void saveFilter() {
        if (currentLocationRadio.isChecked() && ((StringUtils.trimmedLength(distanceInput) <= 0) || (distanceInput.getText().toString().trim().equalsIgnoreCase("0")))) {
            DialogUtils.showToastResourceShort(this, R.string.distance_error);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            // The distance is stored only in current-location mode; in the other mode the earlier
            // value is left as it was.
            if (currentLocationRadio.isChecked()) {
                editor.putString("prefStoredistance", distanceInput.getText().toString().trim());
            }
            // 1 marks current-location mode and 2 marks the country/state/city mode; bindViews
            // reads this key back, and -1 means it was never set.
            editor.putInt("storefilterselection", currentLocationRadio.isChecked() ? 1 : 2);
            editor.commit();

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The two modes exclude each other: true enables the distance field and checks the
     * current-location radio, while false greys them and enables the country, state and city
     * views.
     */
    public void setLocationFieldsEnabled(boolean value) {
        distanceInput.setEnabled(value);
        distanceInput.setTextColor(value ? Color.BLACK : Color.GRAY);
        currentLocationRadio.setTextColor(value ? Color.BLACK : Color.GRAY);
        currentLocationRadio.setChecked(value);
        otherLocationRadio.setTextColor(value ? Color.GRAY : Color.BLACK);
        otherLocationRadio.setChecked(!value);
        countryView.setEnabled(!value);
        stateView.setEnabled(!value);
        cityView.setEnabled(!value);
        countryView.setTextColor(value ? Color.GRAY : Color.BLACK);
        stateView.setTextColor(value ? Color.GRAY : Color.BLACK);
        cityView.setTextColor(value ? Color.GRAY : Color.BLACK);
    }

    /**
     * The order matters: the receiver is registered before any request so no reply is missed, and
     * prefs is assigned before bindViews, because bindViews reads it through restorePreferences.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.store_filter_view);
        ItemAnalytics.logViewItem("Store Filter");

        if (receiver == null) {
            receiver = this.new StoreFilterReceiver();
            // Three actions carry location replies, one signals a changed category selection, and
            // one closes the screen.
            IntentFilter filter = StringUtils.createFilter("filter.getcities", "filter.getstates", "filter.getcountrynames", "filter.storecategoriesselectionupdated", "filter.killYourselfNow");
            AppUtils.registerReceiver(this, receiver, filter);
        }

        PathNode arsPathNode;
        Intent intent = getIntent();
        // The saved value is used only when no reference is already held.
        if (referenceId == null && savedInstanceState != null) {
            arsPathNode = savedInstanceState.getParcelable("reference_id");
            if (arsPathNode != null) {
                referenceId = arsPathNode;
            }
        }

        prefs = getSharedPreferences("account_data", MODE_PRIVATE);

        bindViews();

        // Prefetches countries quietly so that a later tap can open the picker without waiting.
        fetchLocations(1, false);
        refreshCategorySummary();
    }

    /**
     * Finds the views, wires the click listeners, fills the fields from preferences, then
     * prefetches and sets the location mode.
     */
    public void bindViews() {

        catSelectionView = (TextView) findViewById(R.id.cat_selection);
        countryView = (TextView) findViewById(R.id.country);
        stateView = (TextView) findViewById(R.id.state);
        cityView = (TextView) findViewById(R.id.city);
        distanceInput = (EditText) findViewById(R.id.curloc_dist);
        currentLocationRadio = (RadioButton) findViewById(R.id.currentlocation_rb);
        otherLocationRadio = (RadioButton) findViewById(R.id.otherlocation_rb);
        closeButton = (Button) findViewById(R.id.close_button);
        yesButton = (Button) findViewById(R.id.btn_yes);

        // The app font is applied only in the matching build variant, and only after FontLoader
        // has loaded it.
        if (VariantChecks.matchesGroupPa()) {
            applyFont(catSelectionView, yesButton);
            applyFont(countryView, currentLocationRadio);
            applyFont(cityView, otherLocationRadio);
            applyFont(stateView);
            applyFont(distanceInput);
            applyFont((TextView) findViewById(R.id.or_view));
        }

        closeButton.setOnClickListener(new StoreFilterDoneClickListener(this));
        yesButton.setOnClickListener(new StoreFilterResetClickListener(this));
        currentLocationRadio.setOnClickListener(new StoreFilterClickListener(this));
        otherLocationRadio.setOnClickListener(new StoreFilterClickListener2(this));

        catSelectionView.setOnClickListener(new CategoryViewClickListener(this));
        countryView.setOnClickListener(new CountryViewClickListener(this));
        stateView.setOnClickListener(new CountrySearchClickListener(this));
        cityView.setOnClickListener(new StateSearchClickListener(this));
        // Must run before the checks below, because they test the restored country and state text.
        restorePreferences();

        // States are fetched only when a country is saved, and cities only when a state is saved
        // as well.
        if (countryView.getText().toString().trim().length() > 0) {
            fetchLocations(2, false);
            if (stateView.getText().toString().trim().length() > 0) {
                fetchLocations(3, false);
            }
        }
        // Any stored value other than 1, including the missing-key default -1, starts in
        // country/state/city mode.
        if (prefs.getInt("storefilterselection", -1) == 1) {
            enableLocation();
        } else {
            setLocationFieldsEnabled(false);
        }
    }

    // sets the app font on both views when the font is loaded
    private static void applyFont(TextView first, TextView second) {
        Typeface typeface = FontLoader.regularTypeface;
        if (typeface != null) {
            if (first != null) {
                first.setTypeface(typeface, Typeface.NORMAL);
            }
            if (second != null) {
                second.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
        }
    }

    /**
     * Does nothing when the font has not been loaded or the view is null.
     */
    private static void applyFont(TextView view) {
        Typeface typeface = FontLoader.regularTypeface;
        if (typeface != null && view != null) {
            view.setTypeface(typeface, Typeface.NORMAL);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result for request code 11033 is handed to onGpsResult; any other code is ignored
        // here.
        if (requestCode == 11033) {
            onGpsResult();
        }
    }

    /**
     * Checks the location again after the GPS prompt; without a fix, it shows an error and falls
     * back to country/state/city mode.
     */
    public void onGpsResult() {
        LocationHelper.updateLocation(this);
        if (LocationHelper.locationAvailable) {
            setLocationFieldsEnabled(true);
            return;
        }
        DialogUtils.showToastResourceShort(this, R.string.gps_error);
        setLocationFieldsEnabled(false);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Re-reads the saved names and distance each time the screen returns to the foreground.
        restorePreferences();
    }

    /**
     * A missing key gives "", so the matching field is cleared rather than left with stale text.
     */
    public void restorePreferences() {
        String countryName = prefs.getString("prefStorecountryname", "");
        String stateName = prefs.getString("prefStorestate", "");
        String cityName = prefs.getString("prefStorecity", "");
        String distanceValue = prefs.getString("prefStoredistance", "");

        if (countryName != null)
            countryView.setText(countryName);

        if (stateName != null)
            stateView.setText(stateName);

        if (cityName != null)
            cityView.setText(cityName);

        if (distanceValue != null)
            distanceInput.setText(distanceValue);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("reference_id", referenceId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logToMainFile(tag, "onStart() :");
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterReceiver(this, receiver);
        receiver = null;

        DialogUtils.dismissAllDialogs(this);
    }


    /**
     * Builds a PathNode chain that goes to ApiClient as the request's context; the receiver later
     * checks that chain in resultMetaData.sender for "opendialog" to decide whether to open the
     * picker. A progress dialog is shown only when a picker is expected.
     */
    public void fetchLocations(int type, boolean openPopupOnResult) {

        PathNode pathNode = null;

        // type = 1  => fetch country
        // type = 2  =>  fetch state
        // type = 3 => fetch city

        if (type == 1) {
            // A non-empty cached country list means no request is sent; with the dialog flag set,
            // this branch also returns without opening a picker.
            if ((countryList != null) && (countryList.notes != null) && (countryList.notes.size() > 0)) {
                // no need to fetch again
                return;
            }

                if (openPopupOnResult) {
                    pathNode = new PathNode("id.getcountrynames", new PathNode("opendialog", null));
                }else{
                    pathNode = new PathNode("id.getcountrynames", null);
                }

            if (openPopupOnResult) {
                DialogUtils.showProgressDialog2(this, "", "", true, null);
            }

            ApiClient.sendRequest(this, pathNode, "/GetCountries", "filter.getcountrynames", null, null);

        } else if (type == 2) {
            if ((stateList != null) && (stateList.notes != null) && (stateList.notes.size() > 0)) {
                // no need to fetch again
                return;
            }

                // The chain runs id, country name, the "countryname" label, then an optional
                // "opendialog" marker; for the country "India" with a popup, it is id.getstates →
                // India → countryname → opendialog.
                pathNode = new PathNode("id.getstates", new PathNode(countryView.getText().toString().trim(),  new PathNode("countryname", openPopupOnResult ? new PathNode("opendialog", null) : null)) );
            if (openPopupOnResult) {
                DialogUtils.showProgressDialog2(this, "", "", true, null);
            }

            ApiClient.sendRequest(this, pathNode,  "/GetStates", "filter.getstates",  null, null);

        } else if (type == 3) {
            if ((cityList != null) && (cityList.notes != null) && (cityList.notes.size() > 0)) {
                // no need to fetch again
                return;
            }

                // The same pattern as states, with the state name and the "statename" label placed
                // after the country pair.
                pathNode = new PathNode("id.getcities", new PathNode(countryView.getText().toString().trim(),  new PathNode("countryname", new PathNode(stateView.getText().toString().trim(), new PathNode("statename", openPopupOnResult ? new PathNode("opendialog", null) : null)))));

            if (openPopupOnResult) {
                DialogUtils.showProgressDialog2(this, "", "", true, null);
            }

            ApiClient.sendRequest(this, pathNode,   "/GetCities", "filter.getcities", null, null);
        }
    }

    /**
     * type 1, 2 or 3 is country, state or city; choosing the localized none string stores an empty
     * value. A change at one level clears every level below it in the views, the caches and the
     * preferences, then fetches the next level when the new value is not empty.
     */
    public void saveLocationSelection(int type, String selection) {
        SharedPreferences.Editor editor = prefs.edit();
        if (selection.equalsIgnoreCase(getString(R.string.none_string))) {
            selection = "";
        }
        switch (type) {
            case 1:
                stateView.setText("");
                cityView.setText("");
                stateList.clear();
                cityList.clear();

                countryView.setText(selection);
                editor.putString("prefStorecountryname", selection);
                editor.putString("prefStorestate", "");
                editor.putString("prefStorecity", "");
                if (selection.length() > 0) {
                    fetchLocations(2, false);
                    break;
                }
                break;

            case 2:
                cityView.setText("");
                cityList.clear();

                stateView.setText(selection);
                editor.putString("prefStorestate", selection);
                editor.putString("prefStorecity", "");
                if (selection.length() > 0) {
                    fetchLocations(3, false);
                    break;
                }
                break;
            case 3:
                cityView.setText(selection);
                editor.putString("prefStorecity", selection);
                break;
        }

        // commit writes synchronously, so restorePreferences in onResume reads the new values.
        editor.commit();
    }


    /**
     * Inner class so that it can call the activity's methods and update its caches directly.
     */
    class StoreFilterReceiver extends BroadcastReceiver {

        StoreFilterReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                    cancelAndClose();
                }
                else if (intent.getAction().equalsIgnoreCase("filter.storecategoriesselectionupdated")) {
                    refreshCategorySummary();

                } else {
                    Bundle bundle;
                    Request resultMetaData;
                    bundle = intent.getExtras();
                    // Location replies carry a Request under "resultMetaData"; a reply without
                    // extras or without that object is dropped.
                    if (bundle != null) {
                        resultMetaData = (Request) bundle.getParcelable("resultMetaData");
                        if (resultMetaData != null) {

                            if (intent.getAction().equalsIgnoreCase("filter.getcountrynames")) {
                                // The progress dialog is dismissed even when the request failed.
                                DialogUtils.dismissProgressDialog();
                                // A reply counts as success when the status is SUCCESS or
                                // SUCCESS_WITH_NO_RECORD and there is no connection error;
                                // otherwise ApiClient reports the error and the cache is left
                                // unchanged.
                                if ((StatusCode.SUCCESS == resultMetaData.kind || StatusCode.SUCCESS_WITH_NO_RECORD == resultMetaData.kind) && (ConnectionError.NO_ERROR == resultMetaData.state)) {

                                    countryList = (Section) resultMetaData.payload;
                                    // The picker opens only for requests sent with the dialog
                                    // flag, so quiet prefetches just fill the cache.
                                    if (AppUtils.containsReferenceAfterHead(resultMetaData.sender, "opendialog")) {
                                        showOptionsDialog(countryList, 1, countryView.getText().toString().trim());
                                    }
                                } else {
                                    ApiClient.showRequestError(StoreFilterSelection.this, resultMetaData);
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getstates")) {

                                DialogUtils.dismissProgressDialog();
                                if ((StatusCode.SUCCESS == resultMetaData.kind || StatusCode.SUCCESS_WITH_NO_RECORD == resultMetaData.kind) && (ConnectionError.NO_ERROR == resultMetaData.state)) {

                                    stateList = ((Section) resultMetaData.payload);
                                    if (AppUtils.containsReferenceAfterHead(resultMetaData.sender, "opendialog")) {
                                        showOptionsDialog(stateList, 2, stateView.getText().toString().trim());
                                    }
                                } else {
                                    ApiClient.showRequestError(StoreFilterSelection.this, resultMetaData);
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getcities")) {
                                DialogUtils.dismissProgressDialog();
                                if ((StatusCode.SUCCESS == resultMetaData.kind || StatusCode.SUCCESS_WITH_NO_RECORD == resultMetaData.kind) && (ConnectionError.NO_ERROR == resultMetaData.state)) {
                                    cityList = (Section) resultMetaData.payload;

                                    if (AppUtils.containsReferenceAfterHead(resultMetaData.sender, "opendialog")) {
                                        showOptionsDialog(cityList, 3, cityView.getText().toString().trim());
                                    }
                                } else {
                                    ApiClient.showRequestError(StoreFilterSelection.this, resultMetaData);
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}
