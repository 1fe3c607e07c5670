/*
 * Shows the manage-space screen as a fragment. It inflates the layout, logs a view event and gives
 * ManageSpaceView the context and the caller's "opened from application settings" flag. It hides
 * the local header, the shared header and the tab footer. A broadcast receiver is registered when
 * the view is created and unregistered in onDestroy, and it logs each action it gets.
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

import app.analytics.ItemAnalytics;
import app.model.Request;
import core.text.StringUtils;
import app.util2.AppUtils;

import selnevik.vms.structs.AllScreensHeader;
import selnevik.vms.ui.TabViewFooter;
import selnevik.vms.ui.teo.ManageSpaceView;

import loyaltycommunication.lingerie.R;

public class  ManageSpaceFragment extends BaseFragment {

    public View rootView = null;
    public Context context = null;
    public ManageSpaceView manageSpaceView = null;
    /**
     * This tag is used for both the action log and the exception log in the receiver.
     */
    public String logTag = ManageSpaceFragment.class.getSimpleName();
    public ActionReceiver receiver = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        this.rootView = inflater.inflate(R.layout.manage_space, (ViewGroup) null);
        ItemAnalytics.logViewItem("Manage Space");
        // Arguments must be set before this fragment is shown, because the bundle is read without
        // a null check. A missing flag defaults to false.
        Bundle bundle = getArguments();
        this.manageSpaceView = (ManageSpaceView) this.rootView.findViewById(R.id.managespaceview);
        this.manageSpaceView.setContext(this.context);
        this.manageSpaceView.setFromAppSettings(bundle.getBoolean("isFromApplicationSettings", false));
        ((RelativeLayout) this.rootView.findViewById(R.id.header_layout)).setVisibility(View.GONE);
        ((AllScreensHeader) this.rootView.findViewById(R.id.all_screens_header)).setVisibility(View.GONE);
        ((TabViewFooter) this.rootView.findViewById(R.id.tab_view)).setVisibility(View.GONE);
        // The null guard stops a repeated onCreateView from registering a second receiver. The
        // field is cleared only in onDestroy.
        if (this.receiver == null) {
            this.receiver = new ActionReceiver();
            AppUtils.registerReceiver(this.context, this.receiver, new IntentFilter());
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Setting the field to null afterwards lets
        // the guard there register a fresh receiver.
        AppUtils.unregisterReceiver(this.context, this.receiver);
        this.receiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class ActionReceiver extends BroadcastReceiver {
        public ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = ManageSpaceFragment.this.logTag;
            StringUtils.logAction(intent, StringUtils.newBuilder("onReceive()  action: "), tag);
            try {
                // An intent without an action throws here, and the catch below logs it instead of
                // crashing. The kill action is ignored, and any other action with extras has its
                // resultMetaData parcelable read.
                if (!intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Request request = (Request) extras.getParcelable("resultMetaData");
                    }
                }
            } catch (Exception e) {
                StringUtils.logException(e, ManageSpaceFragment.this.logTag);
            }
        }
    }
}
