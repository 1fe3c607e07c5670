/*
 * Fragment that shows the add-family-member form, sets up its country choice and handles the
 * broadcast that reports whether adding a member worked. onCreateView inflates the view, hides the
 * header and registers one AddMemberReceiver for filter.addmember. onDestroy unregisters that
 * receiver and clears the field. On success the receiver shows a toast and clears the form; on any
 * other result it passes the Request to ApiClient.handleResponseError. The context captured in
 * onCreateView is used for registration, unregistration and every toast.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.analytics.ItemAnalytics;
import app.model.ConnectionError;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;

import core.text.StringUtils;

import selnevik.vms.ui.teo.AddMemberView;

import loyaltycommunication.lingerie.R;

public class AddMemberFragment extends BaseFragment {
    public View rootView = null;
    public Context context = null;
    public AddMemberView memberView = null;
    public String tag = AddMemberFragment.class.getSimpleName();
    public AddMemberReceiver receiver = null;

    public static String getTag(AddMemberFragment k) {
        return k.tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        this.context = this.getActivity();

        rootView = inflater.inflate(R.layout.addmember_frag_view, null);
        ItemAnalytics.logViewItem("Add Family Member Screen");
        memberView = (AddMemberView) rootView.findViewById(R.id.addmemberview);
        memberView.setContext(this.context);

        // A loaded country library with sections sends the view to its first-page setup. Otherwise
        // a default country is set, but only when no country with a non-empty code is selected
        // yet.
        if ((ApiClient.countryLibrary != null && ApiClient.countryLibrary.sections != null)) {
            memberView.setLoginFirstPage(null);
        } else if (memberView.selectedCountry == null || memberView.selectedCountry.getCode().length() <= 0) {
            memberView.setDefaultCountry(false);
        }
        ((RelativeLayout) rootView.findViewById(R.id.header_layout)).setVisibility(View.GONE);

        // The null check means a second onCreateView call on the same instance reuses the live
        // receiver instead of registering another one.
        if (receiver == null) {
            receiver = new AddMemberReceiver();
            IntentFilter filter =
                    StringUtils
                            .createIntentFilter(
                                    "filter.addmember");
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

    class AddMemberReceiver extends BroadcastReceiver {

        public AddMemberReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String TAG = AddMemberFragment.getTag(AddMemberFragment.this);
            StringUtils.logIntent(intent, StringUtils.logPrefix("onReceive()  action: "), TAG);
            try {
                // Kill broadcasts are ignored. Every other action must carry a Request parcelable
                // under resultMetaData before anything is done.
                if (!intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Request response = extras.getParcelable("resultMetaData");
                        if (response != null) {

                            if (intent.getAction().equalsIgnoreCase("filter.addmember")) {
                                // The progress dialog is closed before either outcome is handled,
                                // so it never stays up after a filter.addmember reply.
                                DialogUtils.dismissProgressDialog();
                                // Both checks must pass. For example, a SUCCESS kind paired with a
                                // connection error still goes to the error handler.
                                if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
                                    DialogUtils.showToastResource(AddMemberFragment.this.context, R.string.member_added_successfully, Toast.LENGTH_LONG);
                                    memberView.clearFields();
                                } else {
                                    ApiClient.handleResponseError(AddMemberFragment.this.context, response);
                                }

                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception thrown while handling, including one from a null action, is logged
                // under the fragment's tag instead of leaving onReceive.
                StringUtils.logException(ex, AddMemberFragment.getTag(AddMemberFragment.this));
            }
        }
    }
}
