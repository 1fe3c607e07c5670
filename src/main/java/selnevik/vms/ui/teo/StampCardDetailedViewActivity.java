/*
 * Shows a StampCardFragment as the activity's whole content, setting the fragment's fields from
 * the launching intent's extras before it is placed. A receiver registered in onCreate and
 * unregistered in onDestroy finishes the activity when a "filter.killYourselfNow" broadcast
 * arrives. Permission results with request code 10001 are passed to the first StampCardFragment
 * the fragment manager holds, and an activity result with request code 11034 reapplies the locale.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.model.Record3;
import app.model.Report;
import app.model.Request;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.StampCardFragment;
import app.util2.AppUtils;
import app.util2.CommonFunctions;

import java.util.List;

public class StampCardDetailedViewActivity extends BaseActivity {

	public String TAG = StampCardDetailedViewActivity.class.getSimpleName();
	public KillReceiver killReceiver = null;

	/**
	 * A receiver is created and registered only while none is held, so repeated calls register at
	 * most one; onDestroy clears the field again.
	 */
	public void registerKillReceiver() {
		if (killReceiver == null) {
			killReceiver = new KillReceiver();
			IntentFilter intentFilter = new IntentFilter("filter.killYourselfNow");
			AppUtils.registerReceiver(this, killReceiver, intentFilter);
		}
	}

	/**
	 * Result code postback
	 *
	 * @param requestCode
	 *            request code to identify the sender of the request
	 * @param resultCode
	 *            result code of the request
	 * @param data
	 *            If the sender set data on his result intent, it is passed
	 *            here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 11034 reapplies the locale, with an empty string as the second
		// argument; every other code just reaches the superclass.
		if (requestCode == 11034)
			CommonFunctions.applyLocale(StampCardDetailedViewActivity.this, "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerKillReceiver();

		// A new fragment is built on every onCreate, and the replace below swaps out whatever
		// fragment already sits in the content container.
		StampCardFragment frag = new StampCardFragment();
		Intent i = getIntent();
		if (i != null) {
			Bundle intentExtras = i.getExtras();

			if (intentExtras != null) {

				// The fragment's fields are set only when the intent carries extras; otherwise it
				// keeps its own defaults.
				if (frag.storeItem == null) {
					frag.storeItem = new Record3();
				}


				// Missing keys read as false or 0 under the Bundle defaults, so an intent without
				// "storeid" gives a key of 0.
				frag.isReadOnly = intentExtras.getBoolean("fromstoredetails");
				frag.storeItem.key = intentExtras.getInt("storeid");
				frag.storeItem.level = intentExtras.getInt("isStoreFollowing");
				// A missing "stampcardlistItem" key yields null.
				frag.stampCardItem = (Report) intentExtras.getParcelable("stampcardlistItem");

			}
		}
		// Add the fragment as the activity's content.
		androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(android.R.id.content, frag, "STAMP_VIEW_FRAG");
		ft.commit();
	}

	class KillReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()  action: " + intent.getAction());
			try {
				if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
					finish();
				} else {
					Bundle extras = intent.getExtras();
					if (extras != null) {
						Request reqMeta = (Request) extras
								.getParcelable("resultMetaData");
					}
				}
			} catch (Exception e) {
				// Any exception, such as one from a null action, is logged here instead of leaving
				// onReceive.
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	/**
	 * The destroy event of the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered and the field cleared, so registerKillReceiver would create
		// a new one.
		AppUtils.unregisterReceiver(this, killReceiver);
		killReceiver = null;
	}

	// Note the check for permissions is not done in this Activity but instead in the respective fragments.
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The loop stops at the first StampCardFragment, so only one fragment gets the permission
		// result.
		switch (requestCode) {
			case 10001: {
				List<Fragment> fragments = getSupportFragmentManager().getFragments();
				if (fragments != null){
					for (Fragment frag : fragments) {
						if (frag != null && frag instanceof StampCardFragment) {
							frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
							break;
						}
					}
				}
				break;
			}
		}
	}
}
