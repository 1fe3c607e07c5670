// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.NotificationFilterBroadcastReceiver
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the "plot.FilterNotifications" broadcast with the notifications under "notifications",
 * lets the app filter them and sends all of them back under "notificationsAll" and the kept ones
 * under "notificationsSelected", with the request's other extras (its plugin context).
 */
public abstract class NotificationFilterBroadcastReceiver extends BroadcastReceiver {
    private Context context;

    /** Returns the notifications to show; null shows none. */
    public abstract List<FilterableNotification> filterNotifications(List<FilterableNotification> notifications);

    /** The context of the broadcast being handled. */
    public Context a() {
        return context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        ArrayList<FilterableNotification> all = intent.getParcelableArrayListExtra("notifications");
        if (all == null) {
            return;
        }
        List<FilterableNotification> kept = filterNotifications(new ArrayList<>(all));
        ArrayList<FilterableNotification> selected = kept == null ? new ArrayList<FilterableNotification>() : new ArrayList<>(kept);
        Intent result = new Intent("com.plotprojects.internal.showNotifications", null, context, PlotBroadcastHandler.class);
        result.putExtras(intent);
        result.putParcelableArrayListExtra("notificationsAll", all);
        result.putParcelableArrayListExtra("notificationsSelected", selected);
        context.sendBroadcast(result);
    }
}
