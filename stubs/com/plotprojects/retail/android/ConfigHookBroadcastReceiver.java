// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.ConfigHookBroadcastReceiver
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Lets the app change the configuration before the plugin starts. */
public abstract class ConfigHookBroadcastReceiver extends BroadcastReceiver {
    private Context context;

    /** Called back with the configuration the plugin should start with. */
    public interface LoadConfigCallback {
        void loadWithConfig(PlotConfiguration configuration);
    }

    public abstract void loadConfig(PlotConfiguration plotConfiguration, LoadConfigCallback loadConfigCallback);

    /** The context of the broadcast being handled. */
    public Context a() {
        return context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        final Context appContext = context.getApplicationContext();
        final PlotConfiguration configuration;
        final boolean debug;
        final boolean askLocation;
        synchronized (Plot.class) {
            configuration = Plot.pendingConfiguration;
            debug = Plot.pendingDebug;
            askLocation = Plot.pendingAskLocation;
            Plot.pendingConfiguration = null;
        }
        if (configuration == null) {
            return;
        }
        loadConfig(configuration, new LoadConfigCallback() {
            @Override
            public void loadWithConfig(PlotConfiguration config) {
                Plot.initWithConfiguration(appContext, config, debug, askLocation);
            }
        });
    }
}
