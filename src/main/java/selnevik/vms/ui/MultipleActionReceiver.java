/*
 * Handles several system and app broadcasts in one receiver and picks a branch by the intent
 * action. Low storage is logged, reported to analytics and answered by queuing a
 * "deleteDataOnDeviceStorageLow" request. Connectivity changes are only logged. Badge-count and
 * badge-reset results update the "IsShowBadge" and "badgecount" preferences and then notify the
 * UI. The launch-badge action syncs pending data when the device is online, and both boot actions
 * schedule the boot tasks.
 */
package selnevik.vms.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.Note;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.CommonFunctions;

import core.text.StringUtils;

import loyaltycommunication.lingerie.R;

public class MultipleActionReceiver extends BroadcastReceiver {
	/**
	 * Log tag represents the name of this class.
	 */
	public String logTag = MultipleActionReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Intent.ACTION_DEVICE_STORAGE_LOW.equalsIgnoreCase(intent
				.getAction())) {

			Logger.logToMainFile(logTag, "LOW_STORAGE");

			ItemAnalytics.logSelectContent("AppInternal", "LowMemoryWarning",
					context.getString(R.string.app_name));

			ApiClient.enqueueRequest(
					context,
					new PathNode("id.deleteDataOnDeviceStorageLow",
							null), null);


		} else if (intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {
			// The extra is true when the device has lost all connectivity. When the extra is
			// absent, the default of false sends the broadcast down the "connected" path.
			boolean connectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			StringUtils.appendAndLog(StringUtils.newBuilder("NETWORK CONNECTIVITY : "),
					connectivity ? "DISCONNECTED NOW ???"
							: "CONNECTED NOW !!!", logTag);
			if (!connectivity) {
				NetworkInfo info = null;
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null) {
					info = connectivityManager.getActiveNetworkInfo();
				}
				// Network details are logged only when the active network is both available and
				// connected; otherwise this branch only writes the line logged above.
				if (info != null && info.isAvailable() && info.isConnected()) {

					Logger.logToMainFile(logTag,
							"CONNECTED NETWORK INFO: " + info.toString());
				}

			}
		} else if (intent.getAction().equalsIgnoreCase(
				"filter.getbadgecount")) {
			Logger.logToMainFile(logTag,
					"BADGE COUNT : MultiActionReceiver : FILTER_BR_ACME_GET_BADGE_COUNT");

			Bundle bundle = intent.getExtras();
			if (bundle != null) {

				Request resultMetaData = bundle
						.getParcelable("resultMetaData");

				if (resultMetaData != null) {

					// Only a successful result with no connection error changes the preferences.
					// notifyBadgeUpdated below still runs for any non-null parcel, including a
					// failed one.
					if (StatusCode.SUCCESS == resultMetaData.kind && ConnectionError.NO_ERROR == resultMetaData.state) {

						// The payload is read as a Note whose author field carries the badge count
						// as text.
						Note bcgcount = (Note) resultMetaData.payload;

						if (bcgcount != null) {

							if (bcgcount.author != null
									&& bcgcount.author.trim().length() > 0) {
								try {
									CommonFunctions.putBooleanPref(context,"IsShowBadge", true);
									// The text "5" stores 5, "-3" stores 0, and "abc" throws a
									// NumberFormatException that the empty catch swallows. In that
									// last case "IsShowBadge" has already been set to true and the
									// old count stays.
									int intcount = Integer.parseInt(bcgcount.author);
									CommonFunctions.putIntPref(context,"badgecount", intcount > 0 ? intcount : 0);
								} catch (Exception e) {
								}

							}

						}
					}

					// update UI
					ApiClient.notifyBadgeUpdated(context);
				}
			}
			// Sent for every badge-count broadcast, even when it has no extras or no parcel.
			StringUtils.sendBroadcastAction("filter.isscreenoncampaigninbox", context);
		} else if (intent.getAction().equalsIgnoreCase(
				AppConfig.launchBadgeFilter)) {
			if (CommonFunctions
					.isInternetAvailable(context, false)) {
				ApiClient.syncPendingData(context);
			}

		}

		else if (intent.getAction().equalsIgnoreCase(
				"filter.resetbadgecount")) {

			Logger.logToMainFile(logTag,
					"BADGE COUNT : MultiActionReceiver : FILTER_BR_ACME_RESET_BADGE_COUNT");

			Bundle bundle = intent.getExtras();
			if (bundle != null) {

				Request resultMetaData = bundle
						.getParcelable("resultMetaData");

				if (resultMetaData != null) {

					// A failed reset leaves both preferences unchanged but still notifies the UI.
					if (StatusCode.SUCCESS == resultMetaData.kind && ConnectionError.NO_ERROR == resultMetaData.state) {

						CommonFunctions.putBooleanPref(context,
								"IsShowBadge", false);
						CommonFunctions.putIntPref(context, "badgecount", 0);

					}

					// update UI
					ApiClient.notifyBadgeUpdated(context);
				}
			}

		}

		else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)
				|| intent.getAction().equalsIgnoreCase("android.intent.action.QUICKBOOT_POWERON")) {
			// The standard boot action and "android.intent.action.QUICKBOOT_POWERON" are treated
			// the same.
			ApiClient.scheduleBootTasks(context, true);
		}

	}
}
