/*
 * Fragment for a maintenance, repair or damage request form. The form is blank for a new request
 * and read-only for an existing repair order. onCreateView reads repairOrderId and requestType, so
 * callers must set both before the view is created. It styles the header for some variants, sets
 * up country choice, fills the form from DataStore when the order is stored locally, and registers
 * one receiver for two broadcasts. That receiver handles the submit reply and the fetch-by-id
 * reply for this order. onDestroy unregisters it.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.model.ConnectionError;
import app.model.Note;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;

import core.text.StringUtils;

import selnevik.vms.ui.teo.MaintenanceRepairView;

import loyaltycommunication.lingerie.R;

public class MaintenanceRepairFragment extends BaseFragment {
    public View rootView = null;
    public Context context = null;
    public MaintenanceRepairView maintenanceView = null;
    /**
     * A value above 0 is an existing order id and makes the form read-only. Anything else,
     * including the default -1, means a new request.
     */
    public int repairOrderId = -1;
    /**
     * Defaults to 3. In the alternate layout only 3, 4 or 5 sets a header title; any other value
     * leaves the title as the layout defines it.
     */
    public int requestType = 3;
    public String tag = MaintenanceRepairFragment.class.getSimpleName();
    public MaintenanceReceiver receiver = null;

    public static String getTag(MaintenanceRepairFragment kd) {
        return kd.tag;
    }

    /**
     * Called from both branches of onCreateView. A loaded country library with sections triggers
     * the first-page setup. Otherwise a default country is chosen, but only when no country with a
     * non-empty code is selected.
     */
    public void configureCountry() {
        if ((ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null)) {
            maintenanceView.setLoginFirstPage(null);
        } else if (maintenanceView.selectedCountry == null || maintenanceView.selectedCountry.getCode().length() <= 0) {
            maintenanceView.setDefaultCountry(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        this.context = this.getActivity();

        rootView = inflater.inflate(R.layout.maintenance_frag_view, null);
        ItemAnalytics.logViewItem("Maintenance Repair Screen");
        maintenanceView = (MaintenanceRepairView) rootView.findViewById(R.id.maintenanceview);
        maintenanceView.setContext(context);

        if (VariantChecks.matchesGroupPa()) {
            TextView header = (TextView) rootView.findViewById(R.id.header_title);
            Typeface heading1 = FontLoader.boldTypeface;
            // The font and the view are both checked. If either is missing, the header keeps the
            // font from its layout.
            if (heading1 != null && header != null) {
                header.setTypeface(heading1, Typeface.NORMAL);
            }
            TextView update = (TextView) rootView.findViewById(R.id.update_button_header);
            Typeface regular = FontLoader.regularTypeface;
            if (regular != null && update != null) {
                update.setTypeface(regular, Typeface.NORMAL);
            }
        }

        if (VariantChecks.isAlternateLayoutVariant()) {
            // requestType is copied to the view before setReasonTitle so the reason title matches
            // the request kind. The update button that follows is hidden for existing orders and
            // submits through MaintenanceButtonClickListener.
            maintenanceView.requestType = requestType;
            maintenanceView.setReasonTitle();
            ((TextView) rootView.findViewById(R.id.update_button_header)).setVisibility(repairOrderId > 0 ? View.GONE : View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.update_button_header)).setOnClickListener(new MaintenanceButtonClickListener(this));
        }

        // For an existing order the form is locked. It is filled now if DataStore already has the
        // order. Otherwise it stays empty until a matching getrepairorderbyid reply arrives.
        if (repairOrderId > 0) {
            maintenanceView.readOnly = true;
            configureCountry();

            if (VariantChecks.matchesGroupB()) {
                rootView.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
            }

            if (DataStore.hasRepairOrder(context, repairOrderId)) {
                // Only the first member of the stored result is shown.
                maintenanceView.setDataModel(DataStore.getRepairOrders(context, repairOrderId).members.get(0));
                maintenanceView.populateFromDataModel();
            }
        } else {
            configureCountry();
            // A new request starts with cleared fields so no earlier entry shows.
            maintenanceView.clearFields();
        }

        // The alternate layout always shows the header and titles it by request kind. Other
        // variants show the header only when the form is read-only.
        if (VariantChecks.isAlternateLayoutVariant()) {
            ((RelativeLayout) rootView.findViewById(R.id.header_layout)).setVisibility(View.VISIBLE);
            int requestTypeInt = requestType;
            // 3 = maintenance, 4 = repair, 5 = damage
            if (requestTypeInt == 3) {
                ((TextView) rootView.findViewById(R.id.header_title)).setText(R.string.request_maintenance);
            } else if (requestTypeInt == 4) {
                ((TextView) rootView.findViewById(R.id.header_title)).setText(R.string.request_repair);
            } else if (requestTypeInt == 5) {
                ((TextView) rootView.findViewById(R.id.header_title)).setText(R.string.request_damage);
            }
        } else {
            ((RelativeLayout) rootView.findViewById(R.id.header_layout)).setVisibility(!maintenanceView.readOnly ? View.GONE : View.VISIBLE);
        }

        // Registering only while the field is null prevents a repeat onCreateView on this instance
        // from adding a second receiver.
        if (receiver == null) {
            receiver = new MaintenanceReceiver();
            IntentFilter filter =
                    StringUtils
                            .createMultiIntentFilter(
                                    "filter.maintenanceview",
                                    "filter.getrepairorderbyid");
            AppUtils.registerReceiver(context, receiver, filter);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppUtils.unregisterReceiver(context,
                receiver);
        receiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    class MaintenanceReceiver extends BroadcastReceiver {

        public MaintenanceReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {

            String TAG = MaintenanceRepairFragment.getTag(MaintenanceRepairFragment.this);
            StringUtils.logIntent(intent, StringUtils.logPrefix("onReceive()  action: "), TAG);
            try {
                // Kill broadcasts are ignored. Both handled actions require a Request parcelable
                // under resultMetaData.
                if (!intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Request response = extras.getParcelable("resultMetaData");
                        if (response != null) {

                            if (intent.getAction().equalsIgnoreCase("filter.maintenanceview")) {
                                DialogUtils.dismissProgressDialog();
                                // A success requires both the SUCCESS kind and NO_ERROR. Any other
                                // pair goes to the error handler.
                                if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {

                                    Note note = (Note) response.payload;
                                    // The reply also needs a Note with non-empty content, which is
                                    // trimmed and appended to the success text. A success status
                                    // without such a note falls through to the generic error
                                    // toast.
                                    if (note != null && note.getContent() != null && note.getContent().length() > 0) {
                                        // In the alternate layout no toast is shown and the fields
                                        // stay filled. The refresh below runs for every variant.
                                        if (!VariantChecks.isAlternateLayoutVariant()) {
                                            DialogUtils.showToast(MaintenanceRepairFragment.this.context, MaintenanceRepairFragment.this.getString(R.string.maintenance_success) + note.getContent().trim(), Toast.LENGTH_LONG);
                                            maintenanceView.clearFields();
                                        }
                                        ApiClient.refreshScreen(MaintenanceRepairFragment.this.context, false, false, 7);
                                    } else {
                                        DialogUtils.showToastResource(MaintenanceRepairFragment.this.context, R.string.errortextmessage, Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    ApiClient.handleResponseError(MaintenanceRepairFragment.this.context, response);
                                }
                            } else if (intent.getAction().equalsIgnoreCase("filter.getrepairorderbyid")) {

                                // Replies are matched to this screen by a repairorderid reference
                                // equal to repairOrderId as text. For example, id 42 matches only
                                // "42". A reply for another order does not close the progress
                                // dialog.
                                if (ApiClient.isFromProvider(response) && AppUtils.findReferenceValue(response.sender, "repairorderid").equalsIgnoreCase("" + repairOrderId)) {
                                    DialogUtils.dismissProgressDialog();
                                    if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {

                                        // The form is refilled from DataStore, not from the reply
                                        // payload.
                                        if (DataStore.hasRepairOrder(MaintenanceRepairFragment.this.context, repairOrderId)) {
                                            maintenanceView.setDataModel(DataStore.getRepairOrders(MaintenanceRepairFragment.this.context, repairOrderId).members.get(0));
                                            maintenanceView.populateFromDataModel();
                                        }
                                    } else {
                                        ApiClient.handleResponseError(MaintenanceRepairFragment.this.context, response);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception thrown while handling, including a null action or a missing
                // repairorderid reference, is logged under the fragment's tag.
                StringUtils.logException(ex, MaintenanceRepairFragment.getTag(MaintenanceRepairFragment.this));
            }
        }
    }
}
