/*
 * Runs the sticky foreground service and handles the close-background broadcast. When the
 * foreground-service permission is available, startSticky starts the emulator testing service and
 * binds it through EmulatorConnection. The first such call also schedules the five-second
 * DelayedCallback loop. Closing stops every pending stop listener and opens the app's launch
 * activity.
 */
package app.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;

import app.BroadcastService;
import app.Callback;
import app.PlotConfig;
import app.api.AppConfig;
import app.api.ConfigProvider;
import app.device.Marker;
import app.storage.SettingsStore;
import app.util.Event;
import app.util.Logger;
import app.util.Option;

import com.plotprojects.retail.android.EmulatorTestingService;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class StickyNotificationManager implements BroadcastService, StopListenerHost {
    /**
     * Request code for the close-background PendingIntent built in BackgroundConnection; with
     * FLAG_UPDATE_CURRENT, building it again updates the existing intent.
     */
    public static final int CLOSE_BACKGROUND_REQUEST_CODE = 1009;
    /**
     * Action broadcast from the background notification's pending intent, and the only action this
     * class handles.
     */
    public static final String CLOSE_BACKGROUND = "com.plotprojects.close-background";

    public final Context context;
    public final Marker environment;
    public final PlotConfig scheduler;
    public final ConfigProvider preferences;
    public final AppConfig sessionProvider;
    public final Event clock;
    // Set once the repeating delayed callback has been scheduled.
    public boolean started;
    /**
     * Listeners stopped on close-background; a ServiceSession removes itself from this list when
     * stopped.
     */
    public final List<StopListener> pendingStops = new LinkedList<StopListener>();

    public final StopListener createStopListener() {
        return new NoopStopListener(this);
    }

    public final void startSticky(Runnable DelayedCallbackRunnable) {
        // Without the permission nothing is started or scheduled and started stays false, so a
        // later call can still begin the loop.
        if (!this.hasForegroundPermission()) {
            return;
        }
        final Intent launchIntent = new Intent(
                null,
                null,
                this.context,
                EmulatorTestingService.class);
        this.startService(launchIntent);
        final Option<Integer> smallIconResId = ((SettingsStore)this.sessionProvider).getSmallIcon();
        // Flag 1 is Context.BIND_AUTO_CREATE; the service was also started above, so it keeps
        // running after it is unbound.
        this.context.bindService(launchIntent,new EmulatorConnection(this,
                smallIconResId),
                1);
        // Repeat calls start and bind the service again but never schedule a second loop, since
        // each DelayedCallback reschedules itself.
        if (!this.started) {
            this.started = true;
            ((DatabaseThreadRunner) this.scheduler).submitDelayed(new DelayedCallback(this,
                            DelayedCallbackRunnable),
                    5000);
        }
    }

    // Uses startForegroundService from API 26 on, startService before.
    public final void startService(Intent intent) {
        final ServiceStarter svcStarter;
        // startForegroundService exists only from API 26, so older devices fall back to
        // startService.
        if (Build.VERSION.SDK_INT >= 26) {
            svcStarter = new ForegroundStarter();
        } else {
            svcStarter = new LegacyStarter();
        }
        svcStarter.start(this.context, intent);
    }

    public final boolean hasForegroundPermission() {
        // Below API 28 this permission is not required, so it is treated as granted.
        if (Build.VERSION.SDK_INT < 28) {
            return true;
        }
        final int permissionStatus = androidx.core.content.ContextCompat.checkSelfPermission(this.context,
                "android.permission.FOREGROUND_SERVICE");
        // 0 is PackageManager.PERMISSION_GRANTED; any other status logs a warning and denies.
        if (permissionStatus != 0) {
            Logger.logWarning(this.context,
                    "StickyNotification",
                    "Cannot start foreground service. Missing permission 'android.permission.FOREGROUND_SERVICE'.");
            return false;
        } else {
            return true;
        }
    }

    public StickyNotificationManager(Context context,
                                     Marker environment,
                                     PlotConfig scheduler,
                                     ConfigProvider preferences,
                                     AppConfig sessionProvider,
                                     Event clock) {
        this.started = false;
        this.context = context;
        this.environment = environment;
        this.scheduler = scheduler;
        this.preferences = preferences;
        this.sessionProvider = sessionProvider;
        this.clock = clock;
    }

    @Override
    public final Collection<String> getActions() {
        return Collections.singletonList(StickyNotificationManager.CLOSE_BACKGROUND);
    }

    @Override
    public final void handleIntent(Intent intent, Callback callback) {
        if (StickyNotificationManager.CLOSE_BACKGROUND.equals(intent.getAction())) {
            // Iterates over a copy because ServiceSession.stop removes itself from pendingStops,
            // which would otherwise throw ConcurrentModificationException mid-loop.
            for (StopListener stopListener : new LinkedList<StopListener>(this.pendingStops)) {
                stopListener.stop();
            }
            try {
                // The launch intent is null when the package has no launcher activity, and then
                // nothing is started.
                Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (null != i) {
                    // Needed to start an activity from a non-activity context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } catch (ActivityNotFoundException e) {
                Logger.logError(this.context, "StickyNotification", "Failed to show main activity", e);
            }
        }
    }

    @TargetApi(26)
    private final class ForegroundStarter implements ServiceStarter {

        @Override
        public void start(Context context, Intent intent) {
            context.startForegroundService(intent);
        }
    }

    private interface ServiceStarter {

        void start(Context context, Intent intent);
    }

    private final class LegacyStarter implements ServiceStarter {
        @Override
        public void start(Context context, Intent intent) {
            context.startService(intent);
        }
    }

    public static final class ServiceBinder extends Binder {
        public final Service service;

        public ServiceBinder(Service service) {
            this.service = service;
        }
    }

    /**
     * Stop listener for one bound background service; BackgroundConnection fills binder and
     * connection once the service connects.
     */
    final class ServiceSession implements StopListener {
        public ServiceBinder binder;
        public ServiceConnection connection;

        @Override
        public final void stop() {
            pendingStops.remove(this);
            // Before the service connects, stop only leaves the list; clearing binder afterwards
            // makes a second stop do nothing more.
            if (null != this.binder && null != this.connection) {
                com.google.android.gms.common.internal.Preconditions.checkNotNull(this.connection);
                context.unbindService(this.connection);
                this.binder.service.stopForeground(true);
                this.binder.service.stopSelf();
                this.binder = null;
            }

        }

    }
}
