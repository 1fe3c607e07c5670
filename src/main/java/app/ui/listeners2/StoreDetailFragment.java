/*
 * Shows one store's details in a StoreDetailView and reacts to follow/unfollow and external-store
 * results that arrive as broadcasts. onCreateView hands the store and the sub-list flag to the
 * view, shows a progress dialog and schedules a PeriodicRefreshTask on a fresh Timer.
 * registerFollowReceiver attaches FollowStatusReceiver, which updates the follow state or opens
 * StoreDetailActivity for a matching external store. onDestroy cancels the timer, unregisters the
 * receiver and dismisses all dialogs.
 */
package app.ui.listeners2;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import selnevik.vms.ui.teo.StoreDetailActivity;
import selnevik.vms.ui.teo.StoreDetailView;

import java.util.Timer;

import app.analytics.ItemAnalytics;
import app.log.Logger;
import app.model.AdPack;
import app.model.ConnectionError;
import app.model.Record3;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.PermissionHelper;
import androidx.fragment.app.FragmentTransaction;
import loyaltycommunication.lingerie.R;

public class StoreDetailFragment extends BaseFragment {

	public View rootView = null;
	public Context context = null;
	public StoreDetailView storeDetailView = null;
	/**
	 * The store to show; it must be set before onCreateView, which passes it straight to the view.
	 */
	public Record3 store = null;
	public boolean subStoreListFlag = false;
	public String tag = StoreDetailFragment.class.getSimpleName();
	public FollowStatusReceiver followReceiver = null;
	public Timer timer = null;
	public Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// The layout is inflated only once and reused if the view is created again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.store_details, container,
					false);
		}

		ItemAnalytics.logViewItem("Store Details Page");

		storeDetailView = (StoreDetailView) rootView
				.findViewById(R.id.storeview);
		storeDetailView.setContext(context);
		storeDetailView.setsItem(store);
		storeDetailView.setSubStoreList(subStoreListFlag);

		// Cancelling any earlier timer leaves a single pending task. Timer.schedule with a delay
		// runs the task once, one second later.
		if (null != timer) {
			timer.cancel();
		}
		timer = new Timer();
		Logger.logToMainFile(tag, "startTimerToStartNextPage()");
		DialogUtils.showProgressDialog2(StoreDetailFragment.this.context, "", "", true, null);
		timer.schedule(new PeriodicRefreshTask(StoreDetailFragment.this), 1000);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Static helper that registers FollowStatusReceiver for three actions, only the first time; it
	 * relies on fragment.context, which onCreateView sets.
	 */
	public static void registerFollowReceiver(StoreDetailFragment fragment) {
		if (null == fragment.followReceiver) {
			fragment.followReceiver = fragment.new FollowStatusReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("filter.killYourselfNow");
			filter.addAction("filter.getfollowunfollowstore");
			filter.addAction("filter.getExternalstore");
			AppUtils.registerReceiver(
					fragment.context,
					fragment.followReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancelling the timer stops a pending task from running after the fragment is gone.
		if (null != this.timer) {
			this.timer.cancel();
		}

		AppUtils.unregisterReceiver(StoreDetailFragment.this.context,
				StoreDetailFragment.this.followReceiver);
		StoreDetailFragment.this.followReceiver = null;

		DialogUtils.dismissAllDialogs(StoreDetailFragment.this.context);
	}

	/**
	 * Acts on two result actions; any other registered action passes both checks and does nothing.
	 */
	class FollowStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String refData1 = null;
			String refData2 = null;
			int storeFollowStatus = 0;
			int storeId = 0;
			int externalStoreId = 0;
			Bundle bundle = null;

			if (null != intent) {
				bundle = intent.getExtras();
			}

			if (null != bundle) {
				Request payload = (Request) bundle
						.getParcelable("resultMetaData");
				if (null != payload) {
					if (intent
							.getAction()
							.equalsIgnoreCase(
									"filter.getfollowunfollowstore")) {
						Context c = StoreDetailFragment.this.context;
						DialogUtils.dismissProgressDialog();

						// Here only SUCCESS with no connection error counts;
						// SUCCESS_WITH_NO_RECORD goes to the error handler.
						if ((StatusCode.SUCCESS == payload.kind && ConnectionError.NO_ERROR == payload.state)) {
							// Both references must hold integer text, since parseInt throws
							// otherwise.
							refData1 = AppUtils.findReferenceValue(
									payload.sender, "storefollowstatus");
							storeFollowStatus = Integer.parseInt(refData1);

							refData2 = AppUtils.findReferenceValue(
									payload.sender,
									"storeidmetadata");
							storeId = Integer.parseInt(refData2);

							// A result for another store is ignored. For example, storeId 7
							// updates the shown store only if its key is 7; level then takes the
							// new follow status and the buttons are redrawn.
							if (null != storeDetailView
									&& null != storeDetailView.getsItem()
									&& storeDetailView.getsItem().key == storeId) {
								storeDetailView.getsItem().level = storeFollowStatus;
								storeDetailView.updateFollowButtons();
							}
						} else {
							ApiClient.handleError(
									StoreDetailFragment.this.context, payload);
						}
					} else if (intent.getAction().equalsIgnoreCase(
							"filter.getExternalstore")) {

						DialogUtils.dismissProgressDialog();

						if ((StatusCode.SUCCESS == payload.kind || StatusCode.SUCCESS_WITH_NO_RECORD == payload.kind)
								&& ConnectionError.NO_ERROR == payload.state) {
							String key = AppUtils.findReferenceValue(
									payload.sender,
									"storeidmetadata");
							externalStoreId = storeDetailView
									.getExternalStoreId();

							// Ids are compared as text: external id 42 becomes "42" and is matched
							// case-insensitively against the returned store id.
							if (key.equalsIgnoreCase(externalStoreId + "")) {
								final AdPack backendPack = (AdPack) payload.payload;
								if (null != backendPack) {
									// Only a non-empty pack opens the detail activity, passing its
									// first item and using no transition animation.
									if (null != backendPack.items
											&& backendPack.items.size() > 0) {
										Intent intentUD = new Intent(
												StoreDetailFragment.this.context,
												StoreDetailActivity.class);
										intentUD.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
										intentUD.putExtra("storelistItem",
												backendPack.items.get(0));
										startActivity(intentUD, null);
									}
								}
							}
						} else {
							ApiClient
									.handleError(
											StoreDetailFragment.this.context,
											payload);
						}
					}
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (null != rootView) {
				// When a view exists, any map fragment found under the map id is removed; errors
				// are logged and ignored.
				SupportMapFragment fragment = ((SupportMapFragment) getFragmentManager()
						.findFragmentById(R.id.map));
				if (null != fragment) {
					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					ft.remove(fragment);
					ft.commit();
				}
			}
		} catch (Exception e) {
			Logger.logToMainFile(tag, e.getMessage());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// For this request code the map is shown only if fine location is held after the reply;
		// otherwise nothing happens here.
		if (requestCode == 10004) {
			if (PermissionHelper.checkPermission(
					StoreDetailFragment.this.context, rootView,
					Manifest.permission.ACCESS_FINE_LOCATION,
					10004)) {
				storeDetailView.showMapIfReady();
			}
		}
	}
}
