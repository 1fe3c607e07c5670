/*
 * Shows notifications for FilterableNotification objects in one of two ways. A prebuilt
 * notification is reused with its click intent wrapped, while landing pages and notifications
 * without one are built from the message, icon and app name. Every click is routed as a broadcast
 * to PlotBroadcastHandler, carrying a copy of the notification and the landing-page and app-link
 * flags. The shared Random picks both the PendingIntent request codes and the notification ids.
 * channelCreated keeps the default channel from being set up more than once per instance.
 */
package app.device;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.api.NotificationWriter;
import app.bridge.NotificationFactory;
import app.util.Marker2;
import app.util.Option;
import app.util.Present;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.PlotBroadcastHandler;

import java.util.Random;

/**
 * Creates and displays Android Notifications from {@link FilterableNotification} objects.
 */
public final class NotificationHelper implements NotificationWriter {

    public final Context context;
    public final NotificationManager notificationManager;
    public final PendingIntentFactory pendingIntentFactory;
    public final Marker2 serializer;

    /**
     * Random notification ids mean a new notification normally appears beside earlier ones instead
     * of replacing one with the same id.
     */
    public final Random random = new Random();

    public boolean channelCreated = false;

    public NotificationHelper(Context context, NotificationManager notificationManager, PendingIntentFactory pendingIntentFactory, Marker2 serializer) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.pendingIntentFactory = pendingIntentFactory;
        this.serializer = serializer;
    }

    public PendingIntent createClickIntent(FilterableNotification fn, PendingIntent intent, boolean isLandingPage, boolean isAppLink) {
        Intent clickIntent = new Intent("com.plotprojects.internal.clicked", null, context, PlotBroadcastHandler.class);
        // The serializer must be a NotificationFactory at runtime, or this cast throws.
        clickIntent.putExtra("notification", ((NotificationFactory) serializer).copy(fn));
        clickIntent.putExtra("isLandingPage", isLandingPage);
        clickIntent.putExtra("isAppLink", isAppLink);
        int intentFlags;
        if (intent != null) {
            clickIntent.putExtra("pendingIntent", intent);
            intentFlags = 0; // an existing matching PendingIntent is reused
        } else {
            // Without a wrapped intent, the click can be delivered only once.
            intentFlags = PendingIntent.FLAG_ONE_SHOT;
        }
        // A random request code keeps the PendingIntents of different notifications distinct, so
        // one notification's extras do not overwrite another's.
        return pendingIntentFactory.create(random.nextInt(Integer.MAX_VALUE), clickIntent, intentFlags);
    }

    private boolean shouldUseDefaultChannel() {
        // Notification channels exist only from Android O, so older versions need none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        } else {
            return false;
        }
    }

    private void maybeCreateChannel(Context context, NotificationManager manager) {
        if (channelCreated || shouldUseDefaultChannel()) {
            return;
        }
        channelCreated = true;

        // Create Plot notification channel if it doesn't exist yet
        String CHANNEL_ID = "Plot-channel";
        // Android keeps a channel's importance and alert settings once it is created, so changes
        // here do not reach devices that already have the channel.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Location relevant notification", NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        if(context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED ) {
            channel.enableVibration(true);
        }
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(channel);
    }

    /**
     * Programmatically creates and an Android notification from the given parameters and
     * shows it to the user.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void show(FilterableNotification fn, boolean isLandingPage, boolean isAppLink, Option<String> channelId) {
        Notification n;
        // Landing pages are always rebuilt, even when the object carries a prebuilt notification.
        if (fn.getNotification() != null && !isLandingPage) {
            n = fn.getNotification();
            //the original content intent is wrapped in a click intent that carries the notification;
            //the original intent is passed along as the "pendingIntent" extra
            if (n.contentIntent != null) {
                n.contentIntent = createClickIntent(fn, n.contentIntent, false, false);
            }
        } else {
            String CHANNEL_ID = "Plot-channel";
            // if the publisher didn't set a different channel to post this notification to
            if (channelId.isEmpty()) {
                // Only the default channel is created here; a channel id passed by the caller is
                // used as given.
                maybeCreateChannel(context, notificationManager);
                channelId = new Present<>(CHANNEL_ID);
            }

            PendingIntent pendingIntent = createClickIntent(fn, null, isLandingPage, isAppLink);

            int intentHandlerIcon = fn.getNotificationSmallIcon();
            int defaultIntentHandlerIcon = context.getApplicationInfo().icon;
            // A zero resource id means no icon, so the chain is the notification's icon, then the
            // app icon, then a built-in star.
            if (defaultIntentHandlerIcon == 0) {
                defaultIntentHandlerIcon = android.R.drawable.star_on; //a default icon
            }
            if (intentHandlerIcon == 0) {
                intentHandlerIcon = defaultIntentHandlerIcon;
            }

            int intentHandlerIconAccentColor = fn.getNotificationAccentColor();

            CharSequence applicationName = context.getApplicationInfo().loadLabel(context.getPackageManager());

            int notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            // Vibration is added only when the app holds the vibrate permission.
            if(context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED ) {
                notificationDefaults |= Notification.DEFAULT_VIBRATE;
            }

            String message = fn.getMessage();

            // channelId is always present here, because it was filled with the default channel
            // above when empty.
            NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId.get());

            b.setAutoCancel(true);
            b.setContentIntent(pendingIntent);

            b.setContentTitle(applicationName);
            b.setContentText(message);

            b.setDefaults(notificationDefaults);
            b.setSmallIcon(intentHandlerIcon);
            b.setTicker(message);
            b.setColor(intentHandlerIconAccentColor);
            // Priority and defaults act on devices before O; from O onward the channel's settings
            // govern.
            b.setPriority(Notification.PRIORITY_HIGH);
            b.setVisibility(Notification.VISIBILITY_PUBLIC);

            // The big-text style shows the whole message when expanded, since the collapsed text
            // may be cut off.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            bigTextStyle.setSummaryText(null);
            b.setStyle(bigTextStyle);

            n = b.build();
        }
        notificationManager.notify(random.nextInt(), n);
    }

}
