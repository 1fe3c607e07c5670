/*
 * Shows a persistent, low-priority notification telling the user that fake location testing is
 * active. showFakeLocationNotification gets the title from getAppLabel and the content from
 * buildNotification, then posts it under a fixed id, so repeat calls replace the same notification
 * instead of stacking new ones. buildNotification registers the notification channel on first use
 * on Android O and later. It then assembles a silent notification that is hidden on the lock
 * screen and cannot be cleared by the user.
 */
package app.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;
import androidx.core.app.NotificationCompat;

/**
 * Builds the ongoing notification shown while fake location testing is in use.
 */
public final class StickyNotification implements Marker {

    public final Context context;
    public final PendingIntentFactory locationFilter;
    public final NotificationManager notificationManager;

    /**
     * Records per instance that the channel was registered, so later builds skip it; a new
     * instance registers the channel again.
     */
    public boolean channelCreated = false;

    public StickyNotification(Context context, PendingIntentFactory locationFilter, NotificationManager notificationManager) {
        this.context = context;
        this.locationFilter = locationFilter;
        this.notificationManager = notificationManager;
    }

    public final void showFakeLocationNotification(Option<Integer> drawableResourceId) {
        Notification notification = buildNotification(getAppLabel(), (Option<PendingIntent>) (Option) None.NONE, "You are using fake location testing (uses more battery)", drawableResourceId);

        notificationManager.notify(10000, notification);
    }

    public final Option<String> getAppLabel() {
        String appName;
        try {
            // labelRes is 0 or unresolvable when the app has no label resource; that throws and
            // falls back to a fixed name, so the returned option is always present.
            appName = context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception ignored) {
            Logger.logDebug(context, None.NONE, "STICKY_NOTIFICATION", "App name resource not found, setting Example default");
            appName = "Example Apps";
        }

        return new Present<>(appName);
    }

    public final Notification buildNotification(Option<String> label, Option<PendingIntent> intent, String text, Option<Integer> drawableResourceId) {
        String channelId = "Plot-sticky-channel";
        String channelName = "Background updates";

        // On API 26 and later the channel must exist before the first notify. The channel id here
        // must match the builder's channelId below.
        if (!channelCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelCreated = true;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
        }

        int smallIconId;
        // The icon is chosen in this order: a supplied non-zero resource id, then the app icon,
        // then a system star when the app has no icon (icon 0). An empty option counts as 0, so
        // None and Present(0) both fall through.
        if (drawableResourceId.getOrDefault(0) != 0) {
            smallIconId = drawableResourceId.get();
        } else if (context.getApplicationInfo().icon == 0) {
            smallIconId = android.R.drawable.star_on;
        } else {
            smallIconId = context.getApplicationInfo().icon;
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(smallIconId);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setGroup("plot-sticky");
        notificationBuilder.setContentText(text);
        // Low priority.
        notificationBuilder.setPriority(-1);
        // Hidden on the lock screen.
        notificationBuilder.setVisibility(-1);
        // Categorises this notification as a background service.
        notificationBuilder.setCategory("service");
        notificationBuilder.setLocalOnly(true);
        notificationBuilder.setShowWhen(false);

        if (intent.isPresent()) {
            notificationBuilder.setContentIntent(intent.get());
        }

        if (label.isPresent()) {
            notificationBuilder.setContentTitle(label.get());
        }

        Notification notification = notificationBuilder.build();
        // These flags are set on the built notification. NO_CLEAR keeps it from being removed by
        // clear-all, and ONGOING_EVENT marks it as ongoing, in line with setAutoCancel(false).
        notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        return notification;
    }
}
