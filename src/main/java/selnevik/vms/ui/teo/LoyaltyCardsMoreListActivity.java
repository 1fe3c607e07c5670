/*
 * Hosts the loyalty cards list fragment full-screen and closes itself when the app broadcasts the
 * kill action. onCreate registers the receiver first, builds a fragment and passes the caller's
 * store context in as fragment arguments. It adds that fragment only on a first launch. onDestroy
 * unregisters the receiver and nulls the field, so registerKillReceiver can register again later.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model.Request;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.LoyaltyCardsFragment2;
import app.util2.AppUtils;
import core.text.StringUtils;

public class LoyaltyCardsMoreListActivity extends BaseActivity {

	public String tag = LoyaltyCardsMoreListActivity.class.getSimpleName();
	public FinishReceiver receiver = null;
	
	/**
	 * Finishes the activity on the kill action; other actions only read the result parcel from the
	 * extras. Every exception, for example from the action check, is logged and not rethrown.
	 */
	class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			StringUtils.logAction(intent, StringUtils.newBuilder("onReceive()  action: "), tag);
			try {
				final String action = intent.getAction();
				if (action.equalsIgnoreCase("filter.killYourselfNow")) {
					finish();
				} else {
					Bundle extras = intent.getExtras();
					if (extras != null) {
						Request resultMetaData = extras.getParcelable("resultMetaData");
					}
				}
			} catch (Exception e) {
				StringUtils.logException(e, tag);
			}
		}
	}
	
	public void registerKillReceiver() {
		// A non-null receiver means registration already happened, so repeated calls do nothing
		// until onDestroy clears the field.
		if (receiver == null) {
			receiver = new FinishReceiver();
			IntentFilter filter = StringUtils.newIntentFilter("filter.killYourselfNow");
			AppUtils.registerReceiver(this, receiver, filter);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerKillReceiver();

		// A new fragment is built on every create, but it is attached only when savedInstanceState
		// is null; on recreation the fragment manager restores the earlier one with its saved
		// arguments.
		Fragment fragment = new LoyaltyCardsFragment2();

		Bundle startExtras = new Bundle();

		Intent startIntent = getIntent();

		// Get the initial input from the caller intent
		Bundle callerExtras = startIntent.getExtras();
		if (null != callerExtras) {
			// Only these three keys are forwarded, with defaults false, -1 and 0. Without caller
			// extras the fragment gets an empty bundle.
			startExtras.putBoolean("fromstoredetails", callerExtras.getBoolean("fromstoredetails", false));
			startExtras.putInt("storeid", callerExtras.getInt("storeid", -1));
			startExtras.putInt("isStoreFollowing", callerExtras.getInt("isStoreFollowing", 0));
		}

		fragment.setArguments(startExtras);

		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

			/**
			 * android.R.id.content means an identifier to retrieve this android application's activity content view
			 */
			fragmentTransaction.add(android.R.id.content, fragment, "LOYALTYCARD_MORE_LIST_FRAG");
			fragmentTransaction.commit();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterReceiver(this, receiver);
		receiver = null;
	}
}
