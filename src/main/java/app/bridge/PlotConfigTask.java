/*
 * Initializes the SDK on a background thread from an asset configuration file, the configuration
 * passed in, or a config hook receiver in the app's own package. The asset configuration takes
 * precedence over the passed one. If the hook class is a BroadcastReceiver, initWithConfigHook
 * runs; otherwise initWithConfiguration does. Every exception is caught and logged, so the task
 * always returns null.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.plotprojects.retail.android.Plot;
import com.plotprojects.retail.android.PlotConfiguration;

import app.common.CommonUtils;
import app.util.Logger;
import app.util.None;
import app.util.Option;

import java.util.Iterator;
import java.util.List;

public final class PlotConfigTask extends AsyncTask<Void, Void, Void> {
	public final Context context;
	public final PlotConfiguration configuration;
	public final boolean debug;
	public final boolean askLocation;

	public PlotConfigTask(Context context, PlotConfiguration configuration, boolean debug, boolean askLocation) {
		this.context = context;
		this.configuration = configuration;
		this.debug = debug;
		this.askLocation = askLocation;
	}

	@Override
	public final Void doInBackground(Void... params) {
		try {
			PlotConfiguration plotConfiguration = CommonUtils
					.loadPlotConfiguration(this.context);
			PackageManager packageManager = this.context.getPackageManager();
			Intent intent = new Intent(CommonUtils.actionName(this.context, "plot.ConfigHook"));
			// Restricting the query to this package keeps other apps' receivers out of the lookup.
			intent.setPackage(this.context.getPackageName());
			List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
			// the config hook is used only when exactly one receiver is registered for it
			Option configHookClass;
			try {
				Iterator<ResolveInfo> iterator = receivers.iterator();
				Class receiverClass = null;
				while (true) {
					if (!iterator.hasNext()) {
						// Reached when the list is exhausted: a single receiver gives its class,
						// and no receiver gives an empty Option.
						configHookClass = CommonUtils.optional(receiverClass);
						break;
					}
					// The class is loaded before the duplicate check, so a second entry whose
					// class cannot be found lands in the ClassNotFoundException branch, which also
					// yields no hook.
					Class nextClass = Class.forName(iterator.next().activityInfo.name);
					if (receiverClass != null) {
						Logger.logDebug(this.context, None.NONE, "SystemPhoneStateDao",
								"Warning: Multiple receivers for '%s' registered.", "plot.ConfigHook");
						configHookClass = None.NONE;
						break;
					}
					receiverClass = nextClass;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				configHookClass = None.NONE;
			}
			// With no asset file, no passed configuration and no hook, initialization is skipped
			// with a warning.
			if (plotConfiguration != null || this.configuration != null || !configHookClass.isEmpty()) {
				if (plotConfiguration != null) {
					if (this.configuration != null) {
						Log.w("PLOT"
								, "Already found plotconfig.json in assets, using this as configuration instead");
					}
				} else {
					plotConfiguration = this.configuration;
				}

				if (!configHookClass.isEmpty()
						&& BroadcastReceiver.class
						.isAssignableFrom((Class) configHookClass.get())) {
					// A hook with no configuration from either source is given an empty
					// PlotConfiguration.
					Plot.initWithConfigHook(plotConfiguration == null ? new PlotConfiguration() : plotConfiguration
							, (Class) configHookClass.get(), this.context, this.debug
							, this.askLocation);
				} else {
					Plot.initWithConfiguration(this.context, plotConfiguration, this.debug, this.askLocation);
				}
			} else {
				Log.w("PLOT"
						, "No config found. Please specify the config for the Plot plugin in the file: plotconfig.json or setup a Config Hook");
			}
		} catch (Exception exception) {
			Logger.logError(this.context, "PLOT", "Failed to initialize Plot", exception);
		}

		return null;
	}
}
