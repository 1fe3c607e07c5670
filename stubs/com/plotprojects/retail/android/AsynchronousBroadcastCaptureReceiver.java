// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.AsynchronousBroadcastCaptureReceiver
// (the SDK is not served): sends a request intent and waits for one response broadcast.
package com.plotprojects.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Registers for the response action, sends the request, and passes the response "value" on once. */
public class AsynchronousBroadcastCaptureReceiver extends BroadcastReceiver {
    /** Gets the "value" extra of the response. */
    public interface AsynchronousBroadcastCaptureReceiverCallback {
        void handle(Object result);
    }

    private final Context context;
    private final String responseAction;
    private final Intent request;
    private final AsynchronousBroadcastCaptureReceiverCallback callback;

    public AsynchronousBroadcastCaptureReceiver(Context context, String responseAction, Intent request,
                                                AsynchronousBroadcastCaptureReceiverCallback callback) {
        this.context = context.getApplicationContext();
        this.responseAction = responseAction;
        this.request = request;
        this.callback = callback;
    }

    public void registerReceiverAndSendIntent() {
        IntentFilter filter = new IntentFilter(responseAction);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        context.sendBroadcast(request);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context.unregisterReceiver(this);
        Object value = intent.getExtras() == null ? null : intent.getExtras().get("value");
        callback.handle(value);
    }
}
