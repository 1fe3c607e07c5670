/*
 * Shows a StoreDetailFragment tagged "STORE_VIEW_FRAG", reusing the one the fragment manager
 * already holds after recreation and adding a new one only when none is found. On every onCreate,
 * extras from the launching intent set the fragment's store and sub-store-list flag. A receiver
 * registered in onCreate and unregistered in onDestroy finishes the activity on a
 * "filter.killYourselfNow" broadcast.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import app.model.Record3;
import app.model.Request;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.StoreDetailFragment;
import app.util2.AppUtils;

/**
 * Activity which hosts the store detail fragment. 
 */
public class StoreDetailActivity extends BaseActivity {

	public String TAG = StoreDetailActivity.class.getSimpleName();
	public KillReceiver killReceiver = null;

	public void registerKillReceiver() {
		if (killReceiver == null) {
			killReceiver = new KillReceiver();
			IntentFilter intentFilter = new IntentFilter("filter.killYourselfNow");
			AppUtils.registerReceiver(this, killReceiver, intentFilter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerKillReceiver();

		// The tag lookup finds a fragment the manager restored after recreation; restored then
		// decides whether a transaction is needed.
		StoreDetailFragment frag = (StoreDetailFragment) getSupportFragmentManager().findFragmentByTag("STORE_VIEW_FRAG");
		boolean restored = frag != null;
		if (!restored) {
			frag = new StoreDetailFragment();
		}
		Intent i = getIntent();
		if (i != null) {
			Bundle intentExtras = i.getExtras();

			if (intentExtras != null) {

				if (frag.store == null) {
					frag.store = new Record3();
				}

				// A missing "storelistItem" key yields null, and a missing "substorelist" key
				// gives false.
				frag.store = (Record3) i.getParcelableExtra("storelistItem");
				frag.subStoreListFlag = i.getBooleanExtra("substorelist", false);
			}
		}
		// Add the fragment as the activity's content.
		if (!restored) {
			// The fragment is added only when it was not restored, so the container never gets a
			// second fragment under the same tag.
			androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, frag, "STORE_VIEW_FRAG");
			ft.commit();
		}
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
				// Exceptions are logged rather than thrown out of onReceive.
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
		// The receiver is unregistered after super.onDestroy and the field cleared.
		AppUtils.unregisterReceiver(this, killReceiver);
		killReceiver = null;
	}
}
