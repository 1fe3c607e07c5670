/*
 * Hosts a store-list fragment for one store's sub-stores, driven by the store name, store id, view
 * type and sub-store flag taken from the launching intent. onCreate chooses the header view for
 * each build variant, then reads the intent and adds the fragment. A broadcast receiver closes the
 * screen on request and refreshes the alphabetical-order button when the ordering changes.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.StoreListFragment;
import app.ui.listeners2.SubStoreBackListener;
import app.ui.listeners2.SubStoreRefreshClickListener;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;
import core.text.StringUtils;

import loyaltycommunication.lingerie.R;

public class SubStoreListActivity extends BaseActivity {

	public String storeName = null;
	/**
	 * -1 is the value when the intent has no store id.
	 */
	public int storeId = -1;
	public boolean subStoreList = false;
	public TextView headerTitle = null;
	/**
	 * Only view type 3 is acted on, both for the header text and for the fragment; 0 is the
	 * default.
	 */
	public int storeViewType;

	public SubStoreListReceiver receiver = null;

	public SubStoreListActivity() {
		SubStoreListActivity.class.getSimpleName();
	}

	/**
	 * Needs headerTitle already assigned, so onCreate picks the header view before calling this.
	 */
	public void readIntent() {

		Intent intent;
		intent = getIntent();
		if (intent != null) {
			storeName = intent.getStringExtra("storename");
			storeId = intent.getIntExtra("storeid", -1);
			storeViewType = intent.getIntExtra("whichStoreView", 0);
			subStoreList = intent.getBooleanExtra("substorelist", false);

			if (storeViewType == 3) {
				// The title becomes the store name followed by the localized sub-store list label.
				headerTitle.setText(storeName + " - " + getString(R.string.substorelist));
			}
		}
	}

	/**
	 * Passes the intent values to the fragment as arguments; for any view type other than 3, no
	 * fragment is created and nothing is committed.
	 */
	public void showFragment() {

		Fragment newFragment = null;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		Bundle args;
		args = new Bundle();

		args.putInt("whichStoreView", storeViewType);
		args.putInt("storeid", storeId);
		args.putBoolean("substorelist", subStoreList);

		if (storeViewType == 3) {
			newFragment = new StoreListFragment();
		}

		if (newFragment != null) {
			newFragment.setArguments(args);
			ft.replace(R.id.content_frag, newFragment);
			ft.commit();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.launch_from_store);

		// Registered once, for the close and the alphabetical-order broadcasts, and unregistered
		// in onDestroy.
		if (receiver == null) {
			receiver = this.new SubStoreListReceiver();
			IntentFilter filter = StringUtils.createPairFilter(
					"filter.killYourselfNow",
					"filter.alphaorderchanged");
			AppUtils.registerReceiver(this, receiver, filter);
		}

		if (VariantChecks.matchesGroupPa()) {
			TextView title = (TextView) findViewById(R.id.header_title);
			Typeface typeface = FontLoader.regularTypeface;
			if (typeface != null && title != null) {
				title.setTypeface(typeface, Typeface.NORMAL);
			}
		}
		if (VariantChecks.matchesGroupB()) {
			findViewById(R.id.line_view).setVisibility(View.VISIBLE);
		}
		// In this variant the alternate header is shown, its title is forced to capitals, and the
		// order button is set up but kept hidden.
		if (VariantChecks.isIqey()) {
			((ImageView)findViewById(R.id.i_qey_button)).setVisibility(View.VISIBLE);// icon and text
			((RelativeLayout)findViewById(R.id.headeroption2)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.header_title)).setVisibility(View.INVISIBLE);

			headerTitle = (TextView)findViewById(R.id.header_title_1);

			InputFilter[] AllCapFilter=new InputFilter[]{new InputFilter.AllCaps()};
			((TextView)findViewById(R.id.header_title_1)).setFilters(AllCapFilter);



			// alphabetical refresh button
			ApiClient.updateAlphaOrderButton(this, (ImageView)findViewById(R.id.alphabeticalonoff_refresh_button), true);//refresh button on / off
			((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setVisibility(View.GONE);
			((ImageView)findViewById(R.id.alphabeticalonoff_refresh_button)).setOnClickListener(new SubStoreRefreshClickListener(this));
			((ImageView)findViewById(R.id.nearby_button)).setVisibility(View.GONE);

		}else{
			headerTitle = (TextView)findViewById(R.id.header_title);
		}


		// Reading the intent must follow the header setup, and showFragment relies on the values
		// it stores.
		readIntent();

		showFragment();

		findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
		findViewById(R.id.includeBackButtonLyt).setOnClickListener(new SubStoreBackListener(this));

	}

	public void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterReceiver(this, receiver);
		receiver = null;
	}



	// ========================================================================
	// Nested classes
	// ========================================================================
	class SubStoreListReceiver extends BroadcastReceiver {

		SubStoreListReceiver() {
		}

		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.getAction().equalsIgnoreCase(
						"filter.killYourselfNow")) {
					finish();
				}  else if (intent.getAction().equalsIgnoreCase(
						"filter.alphaorderchanged")) {
					// Refreshes the order button's state from the current ordering; in the variant
					// where that button exists, it stays hidden.
					ApiClient.updateAlphaOrderButton(SubStoreListActivity.this, (ImageView)findViewById(R.id.alphabeticalonoff_refresh_button), true);
				}
			}
		}
	}
}
