/*
 * Service connection for emulator testing. Once the service is bound, it builds a notification
 * with the app label and a battery-usage warning, then moves the bound service to the foreground
 * under id 10001. Failures, including a binder of the wrong type, are logged instead of thrown,
 * and disconnection is ignored.
 */
package app.service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import app.device.StickyNotification;
import app.util.Logger;
import app.util.None;
import app.util.Option;

public final class EmulatorConnection implements ServiceConnection {
    public final StickyNotificationManager host;
    public final Option<Integer> smallIconResId;

    public EmulatorConnection(StickyNotificationManager host,
                              Option<Integer> smallIconResId) {
        this.host = host;
        this.smallIconResId = smallIconResId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            StickyNotification notifications = (StickyNotification) this.host.environment;
            // Unlike BackgroundConnection, no pending intent is passed here and the binder is not
            // stored anywhere, so no session can later unbind this service.
            Notification n = notifications.buildNotification(
                    notifications.getAppLabel(),
                    (Option) None.NONE,
                    "You are using a emulator test (uses more battery)",
                    this.smallIconResId);
            ((StickyNotificationManager.ServiceBinder)service).service.startForeground(10001, n);
        } catch (Exception e) {
            Logger.logError(this.host.context,
                    "StickyNotification",
                    "Failed to handle onServiceConnected for emulator testing",
                    e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {}
}
