/*
 * Shows one contact's details by hosting EmployeeDetailFragment in the content area. onCreate
 * registers KillReceiver and takes the Contact from the "employeelistItem" extra. It adds the
 * fragment under "EMPLOYEE_VIEW_FRAG" only when no fragment with that tag exists; otherwise it
 * passes the contact to the restored fragment. KillReceiver finishes the activity on
 * "filter.killYourselfNow", and onDestroy unregisters it.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.model.Contact;
import app.model.Request;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.EmployeeDetailFragment;
import app.util2.AppUtils;

import core.text.StringUtils;

public class EmployeeDetailActivity extends BaseActivity {

    public String logTag = EmployeeDetailActivity.class.getSimpleName();
    public KillReceiver receiver = null;

    public static String getLogTag(EmployeeDetailActivity activity) {
        return activity.logTag;
    }

    /**
     * The null check keeps registration to a single receiver, and the filter holds only the kill
     * action.
     */
    public void registerReceiver() {

        if (null == receiver) {

            receiver = new KillReceiver();
            IntentFilter filter = StringUtils.newIntentFilter("filter.killYourselfNow");
            AppUtils.registerReceiver(this, receiver, filter);
        }

    }

    /**
     * Receiver to detect general notification from app
     */
    class KillReceiver extends BroadcastReceiver {

        public KillReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {

            String TAG = EmployeeDetailActivity.getLogTag(EmployeeDetailActivity.this);
            StringUtils.logIntent(intent, StringUtils.prefixed("onReceive()  action: "), TAG);

            // Exceptions inside the handler, such as from an intent without an action, are logged
            // instead of propagating.
            try {

                if (intent.getAction().equalsIgnoreCase(
                        "filter.killYourselfNow")) {
                    finish();
                } else {
                    Bundle bundle = intent.getExtras();
                    if (null != bundle) {
                        Request result = bundle.getParcelable("resultMetaData");
                    }
                }
            } catch (Exception e) {
                StringUtils.logException(e, logTag);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();

        EmployeeDetailFragment fragment = new EmployeeDetailFragment();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {

            if (fragment.sItem == null) {
                fragment.sItem = new Contact();
            }

            // The Contact from the extra is assigned to the new fragment; a missing extra leaves
            // sItem null.
            Contact item = intent.getParcelableExtra("employeelistItem");
            fragment.sItem = item;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        EmployeeDetailFragment restored = (EmployeeDetailFragment) fm.findFragmentByTag("EMPLOYEE_VIEW_FRAG");
        // The tag lookup stops a second fragment being added on top of the one FragmentManager
        // restores after recreation.
        if (restored == null) {
            ft.add(android.R.id.content, fragment, "EMPLOYEE_VIEW_FRAG");
            ft.commit();
        } else {
            // A restored fragment has lost sItem; its view is made after onCreate.
            restored.sItem = fragment.sItem;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after unregistering, so a later registerReceiver call would build
        // and register a new receiver.
        AppUtils.unregisterReceiver(this, receiver);
        receiver = null;
    }

}
