/*
 * Service connection that, once the service is bound, stores the binder and itself in the given
 * session and then moves the service to the foreground. The notification carries a pending intent
 * that broadcasts the close-background action to PlotBroadcastHandler. The session needs both
 * stored values, because its stop only unbinds and stops the service when they are set. Any
 * failure during this setup is logged rather than thrown, and disconnection does nothing.
 */
package app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.device.StickyNotification;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;

import com.plotprojects.retail.android.PlotBroadcastHandler;

public final class BackgroundConnection implements ServiceConnection {
    public final StickyNotificationManager host;
    public final StickyNotificationManager.ServiceSession session;
    public final String notificationText;
    public final Option<Integer> smallResId;

    public BackgroundConnection(StickyNotificationManager host,
                                StickyNotificationManager.ServiceSession session,
                                String notificationText,
                                Option<Integer> smallIconResId) {

        this.host = host;
        this.session = session;
        this.notificationText = notificationText;
        this.smallResId = smallIconResId;
    }


    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // The cast assumes the bound service returns a
            // StickyNotificationManager.ServiceBinder; any other binder throws ClassCastException,
            // which the catch below logs.
            final StickyNotificationManager.ServiceBinder serviceBinder = (StickyNotificationManager.ServiceBinder)service;
            this.session.binder = serviceBinder;
            this.session.connection = this;
            Intent closeBg = new Intent(StickyNotificationManager.CLOSE_BACKGROUND,
                    null,
                    this.host.context,
                    PlotBroadcastHandler.class);
            // Restricting the intent to this app's package keeps the close request from reaching
            // receivers in other apps.
            closeBg.setPackage(this.host.context.getPackageName());
            StickyNotification notifications = (StickyNotification) this.host.environment;
            PendingIntent action = notifications.locationFilter.create(
                    StickyNotificationManager.CLOSE_BACKGROUND_REQUEST_CODE,
                    closeBg,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification n = notifications.buildNotification(
                    (Option) None.NONE, new Present(action), this.notificationText, this.smallResId);
            // Id 10002 differs from the 10001 used by EmulatorConnection, so the two foreground
            // notifications stay distinct.
            serviceBinder.service.startForeground(10002, n);
        } catch (Exception e) {
            Logger.logError(this.host.context,
                    "StickyNotification",
                    "Failed to handle onServiceConnected for background process",
                    e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {}
}
