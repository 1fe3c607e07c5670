// Stands in for the Plot Projects SDK receiver com.plotprojects.retail.android.PlotBroadcastHandler
// (the SDK is not served): hands each intent to the app's own handler for its action.
package com.plotprojects.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.Callback;
import app.bridge.BroadcastEntryPoint;
import app.bridge.BroadcastRouter;
import app.bridge.ServiceContainer;
import app.bridge.ServiceLocator;
import app.util.WakeLockFactory;

/** Receives the plugin's internal intents and runs their handler on the plugin's background thread. */
public class PlotBroadcastHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        BroadcastRouter router = ServiceContainer.getInstance(context);
        Callback lock = ((WakeLockFactory) ServiceLocator.getInstance(context)).newLock("PlotBroadcastHandler");
        router.getSettings().submit(new BroadcastEntryPoint(intent.getAction(), intent, router, lock));
    }
}
