/*
 * Attaches the concrete API implementation to the shared queued API in the background, then
 * configures it on the UI thread. The static initStarted flag makes the attach happen once per
 * process, while the location permission request runs on every execution. Errors in either phase
 * are logged at debug level and swallowed.
 */
package app.bridge;

import android.content.Context;
import android.os.AsyncTask;

import com.plotprojects.retail.android.Plot;
import com.plotprojects.retail.android.PlotConfiguration;

import app.common.CommonUtils;
import app.util.Logger;
import app.util.None;
import app.util.Present;

public final class PlotInitTask extends AsyncTask<Void, Void, Void> {
	public final PlotConfiguration configuration;
	public final Context context;
	public final boolean autoAskLocation;
	public final boolean askPermissionAgain;
	/**
	 * Set from the configuration only when this task performs the attach; otherwise it stays
	 * false, and onPostExecute passes false to setDebugMode.
	 */
	public boolean debug = false;

	public PlotInitTask(PlotConfiguration configuration, Context context
			, boolean autoAskLocation, boolean askPermissionAfter) {
		this.configuration = configuration;
		this.context = context;
		this.autoAskLocation = autoAskLocation;
		this.askPermissionAgain = askPermissionAfter;
	}

	public final Void initializePlot() {
		try {
			if (!Plot.initStarted) {
				Plot.initStarted = true;
				this.debug = this.configuration.isDebug();

				InterfaceFactory factory = ServiceContainer.getLegacyInstance(this.context);
				if (Plot.plotApi == null) {
					Plot.createPlotApi(this.context);
				}

				QueuedPlotApi api = Plot.plotApi;
				PlotApi target = factory.createInterface(this.configuration);
				// The target is set under the queue's lock and the queue is then drained, so
				// earlier queued commands reach it in order; a second attach throws rather than
				// replacing the target.
				synchronized (api.lock) {
					if (api.target != null) {
						throw new IllegalStateException("Target already set");
					}
					api.target = target;
				}
				// drainQueue runs outside the lock and needs the target already set, since each
				// drained command is applied to it.
				api.drainQueue();
			}

			Plot.requestLocationPermission(this.context, this.configuration.isAutomaticallyAskLocationPermission()
					, this.configuration.getAskPermissionAgainAfterDays());
		} catch (Exception exception) {
			Logger.logDebug(this.context, None.NONE, "PLOT", exception
					.getMessage(), exception);
		}

		return null;
	}

	@Override
	public final Void doInBackground(Void... params) {
		return this.initializePlot();
	}

	@Override
	public final void onPostExecute(Void result) {
		try {
			Plot.setDebugMode(this.debug, this.context);

			// Once the drain has finished, this configure call is applied to the target straight
			// away rather than queued.
			Plot.plotApi.configure(this.configuration.getPublicToken()
					, CommonUtils.optional(this.configuration.notificationSmallIcon), CommonUtils
							.optional(this.configuration.notificationAccentColor), this.configuration
							.defaultNotificationTitle, this.configuration.defaultNotificationMessage, this.configuration
							.getNotificationChannelName(), this.configuration.getMaxGeofences()
					, this.autoAskLocation, this.askPermissionAgain, this.configuration
							.isEmulatorTesting(), new Present(this.configuration
							.isEnableCombinedMonitoring()), new Present(this.configuration
							.isEnableBackgroundLocation()));
		} catch (Exception exception) {
			Logger.logDebug(this.context, None.NONE, "PLOT", exception
					.getMessage(), exception);
		}
	}
}
