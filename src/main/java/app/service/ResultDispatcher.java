/*
 * Routes broadcast intents for a fixed set of actions to settings changes, enabling or disabling
 * the service, log sharing, a test location and foreground updates. Most branches write or read
 * the shared settingsStore, then drive foregroundHandler. Each trigger call is wrapped between
 * taskScheduler.createContext and releaseContext, and that context is passed to logging, events
 * and the handler. foregroundHandler is not set by the constructor, so it must be assigned before
 * enableService or handleIntent reach it. showLogFile is a static helper that shares a gzip log
 * file through a send intent.
 */
package app.service;

import android.app.Notification;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.BroadcastService;
import app.Callback;
import app.api.AppConfig;
import app.api.EventSink;
import app.api.Platform;
import app.device.Clock;
import app.device.Marker;
import app.device.StickyNotification;
import app.listener.ScanListener;
import app.model.ContextualPage;
import app.model.GeoLocation;
import app.model.TriggerType;
import app.util.Logger;
import app.util.None;
import app.util.Observer;
import app.util.Option;
import app.common.CommonUtils;

public final class ResultDispatcher implements BroadcastService {
    /**
     * Stored instead of the bundle's list when the running package is the one checked in
     * handleIntent for transition recognition activities.
     */
    public static final String[] DEFAULT_ACTIVITIES = new String[] {
        "ENTER-STILL",
        "EXIT-STILL",
    };

    public final Context context;
    public final Clock clock;
    public final EventSink eventSink;
    public final ProviderMarker serviceController;
    public final Observer storage;
    public final AppConfig settingsStore;
    public final Platform platform;
    /**
     * Fixed at 100 by the constructor; used only as the fallback for max_geofences_monitored when
     * that key is present but Bundle.getInt cannot read an int from it.
     */
    public final int maxGeofences;
    public final Marker notificationHelper;
    public final StopListenerHost geofenceMonitor;
    /**
     * Fixed at false by the constructor, so in sendLog the detailed path goes to callback.accept
     * rather than platform.runOnPlatform.
     */
    public final boolean deferStart;
    /**
     * Not assigned by the constructor; every trigger and the stop path call it, so a null here
     * gives NullPointerException there.
     */
    public ScanListener foregroundHandler;
    /**
     * Each createContext call made in this class is paired with a releaseContext on the same value
     * once the handler calls return.
     */
    public ContextSource taskScheduler;

    public ResultDispatcher(
            Context context,
            Clock clock,
            EventSink eventSink,
            ProviderMarker serviceController,
            Observer storage,
            AppConfig settingsStore,
            Platform platform,
            Marker notificationHelper,
            StopListenerHost geofenceMonitor,
            ContextSource taskScheduler) {
        // Every constructor argument is rejected when null; foregroundHandler is not an argument
        // and starts as null.
        if (context == null) {
            throw new NullPointerException();
        }
        if (clock == null) {
            throw new NullPointerException();
        }
        if (eventSink == null) {
            throw new NullPointerException();
        }
        if (serviceController == null) {
            throw new NullPointerException();
        }
        if (storage == null) {
            throw new NullPointerException();
        }
        if (settingsStore == null) {
            throw new NullPointerException();
        }
        if (platform == null) {
            throw new NullPointerException();
        }
        if (notificationHelper == null) {
            throw new NullPointerException();
        }
        if (geofenceMonitor == null) {
            throw new NullPointerException();
        }
        if (taskScheduler == null) {
            throw new NullPointerException();
        }
        this.context = context;
        this.clock = clock;
        this.eventSink = eventSink;
        this.serviceController = serviceController;
        this.storage = storage;
        this.settingsStore = settingsStore;
        this.platform = platform;
        this.maxGeofences = 100;
        this.notificationHelper = notificationHelper;
        this.geofenceMonitor = geofenceMonitor;
        this.deferStart = false;
        this.taskScheduler = taskScheduler;
    }

    /**
     * Static accessors for the fields of a given dispatcher; a null dispatcher throws
     * NullPointerException.
     */
    public static Observer getStorage(ResultDispatcher dispatcher) {
        return dispatcher.storage;
    }

    public static ContextSource getTaskScheduler(ResultDispatcher dispatcher) {
        return dispatcher.taskScheduler;
    }

    public static ScanListener getForegroundHandler(ResultDispatcher dispatcher) {
        return dispatcher.foregroundHandler;
    }

    /**
     * Each action listed here has its own branch in handleIntent; intents with any other action
     * fall through without effect.
     */
    @Override
    public final Collection<String> getActions() {
        return Arrays.asList(
            "com.plotprojects.settings",
                "com.plotprojects.sendlog",
                "com.plotprojects.sendlog_detailed",
                "com.plotprojects.internal.stop_service",
                "com.plotprojects.internal.start_service",
                "com.plotprojects.test_location",
            "com.plotprojects.internal.foreground_update");
    }

    /**
     * An absent enabled flag counts as false, so the enable_service event and the extra
     * onGeofenceTrigger run only on a change from disabled or unset to enabled. onForcedTrigger
     * runs on every call, including when the service was already enabled.
     */
    public final void enableService(Callback callback) {
        boolean wasServiceEnabled =
                settingsStore.getServiceEnabled().getOrDefault(false);
        // Created first so the event, the debug log and both handler calls share one context,
        // released after they return.
        Option<ContextualPage> cd = taskScheduler.createContext(TriggerType.TRIGGER_FOREGROUND, ResultDispatcher.class);

        if (!wasServiceEnabled) {
            Date now = clock.now();
            eventSink.logEvent("enable_service", now, new HashMap<String, String>(), cd);
        }

        Logger.logDebug(context, cd, "SettingsService", "Enabling Plot plugin.");
        // The flag is stored before the handler calls, so it is already true when onForcedTrigger
        // runs.
        settingsStore.setServiceEnabled(true);
        foregroundHandler.onForcedTrigger(callback, cd);

        if (!wasServiceEnabled) {
            foregroundHandler.onGeofenceTrigger(callback, cd);
        }
        taskScheduler.releaseContext(cd);
    }
    /**
     * Detailed logs run through callback.accept on the calling thread while deferStart is false;
     * non-detailed logs are handed to platform.runOnPlatformAsync.
     */
    public final void sendLog(boolean detailed) {

        final CallbackAdapter callback = new CallbackAdapter(this, detailed);
        if(detailed && deferStart) {
            platform.runOnPlatform(callback);
        }
        else {
            if (detailed) {
                callback.accept(None.NONE);
            }
            else {
                this.platform.runOnPlatformAsync(callback);
            }
        }
    }
    @Override
    public final void handleIntent(final Intent intent, final Callback callback) {
        if ("com.plotprojects.settings".equals(intent.getAction())) {
           try {
                // true once the service was enabled here because of a first run
                boolean requestStart = false;
                // true when a change asks for a foreground update at the end
                boolean needsUpdate = false;
                // If the intent has no keys bundle, getBundleExtra returns null and the first
                // bundle access throws; the catch at the end then ends the branch with nothing
                // applied.
                Bundle bundle = intent.getBundleExtra("keys");
               Option<Boolean> serviceEnabled =
                       this.settingsStore.getServiceEnabled();

               // Only an absent flag counts as a first run: a stored false skips this even when
               // enable_on_first_run is true. enableService already runs both triggers, which is
               // why requestStart then suppresses start_plot and the final update.
               if (serviceEnabled.isEmpty() && bundle.getBoolean("enable_on_first_run", false)) {
                   this.enableService(callback);
                   requestStart = true;
               }

               // Each setting is written only when its key is present, so a bundle with a subset
               // of keys leaves the other stored values as they were.
               if (bundle.containsKey("small_icon")) {
                    int smallIcon = bundle.getInt("small_icon", 0);
                   this.settingsStore.setSmallIcon(smallIcon);
                }

                if (bundle.containsKey("accent_color")) {
                    int accentColor = bundle.getInt("accent_color", 0);
                   this.settingsStore.setAccentColor(accentColor);
                }

                if (bundle.containsKey("max_geofences_monitored")) {
                   int maxGeofencesMonitored =
                           bundle.getInt("max_geofences_monitored", maxGeofences);
                   this.settingsStore.setMaxGeofencesMonitored(maxGeofencesMonitored);
                }

                if (bundle.containsKey("public_token")) {
                   Option<String> publicKeyOpt = this.settingsStore.getPublicKey();
                   String publicKey = bundle.getString("public_token");
                   // Example: stored key absent gives true; stored key equal to the new token
                   // gives false, so nothing runs and nothing is written.
                   boolean needsUpdateForeground = publicKeyOpt.isEmpty() || !publicKeyOpt.get().equals(publicKey);

                    if (needsUpdateForeground) {
                        // If no key was stored before, the foreground refresh waits for the single
                        // update at the end. If an existing key changes, resetPlot runs at
                        // once. In both cases the new key is stored only after this decision,
                        // because the decision compares against the old key.
                        if (publicKeyOpt.isEmpty()) {
                            needsUpdate = true;
                        } else {
                            Option<ContextualPage> cd = taskScheduler.createContext(TriggerType.TRIGGER_FOREGROUND, getClass());
                            foregroundHandler.resetPlot(callback, cd);
                            taskScheduler.releaseContext(cd);
                        }

                        this.settingsStore.setPublicKey(publicKey);
                    }
                }

                if (bundle.containsKey("notification_channel_name")) {
                   String notificationChannelName = bundle.getString("notification_channel_name");
                   // "*NULL*" clears the channel name
                   if ("*NULL*".equals(notificationChannelName)) {
                        notificationChannelName = null;
                    }
                   this.settingsStore.setNotificationChannelName(notificationChannelName);
                }

                // The stored id is rewritten only when it is absent or differs; an equal value
                // causes no write.
                if (bundle.containsKey("advertiser_id")) {
                   Option<String> advertiserIdOpt =
                           this.settingsStore.getAdvertiserId();
                    String advertiserId = bundle.getString("advertiser_id");
                   if(advertiserIdOpt.isEmpty() || !advertiserIdOpt.get().equals(advertiserId)) {
                       this.settingsStore.setAdvertiserId(advertiserId);
                    }
                }

                if (bundle.containsKey("advertiser_opt_out")) {
                   Option<Boolean> advertiserOptOut =
                           this.settingsStore.getAdvertiserOptOut();
                    // A present key with a non-boolean value reads as false through the default.
                    boolean advertiserOptOutBool = bundle.getBoolean("advertiser_opt_out", false);
                   if (advertiserOptOut.isEmpty() || !advertiserOptOut.get().equals(advertiserOptOutBool)) {
                       this.settingsStore.setAdvertiserOptOut(advertiserOptOutBool);
                    }
                }

                if (bundle.containsKey("property")) {
                   Map<String, String> properties = this.settingsStore.getProperties();
                    // The array must hold at least two elements, key then value; a shorter one
                    // throws and the catch ends processing of the remaining keys.
                    String[] propertyArray = bundle.getStringArray("property");
                    String key = propertyArray[0];
                    String value = propertyArray[1];
                   Logger.logDebug(this.context, None.empty(), "SettingsService", "Setting segmentation property: %s:%s", key, value);
                   // Only a new key or a changed value causes the writes, start and forced
                   // notification update; setting the same pair again does nothing beyond the
                   // debug log.
                   if (!properties.containsKey(key) || !value.equals(properties.get(key))) {
                       this.settingsStore.putProperty(key, value);
                       this.settingsStore.removeBeaconNotificationVersion();
                       foregroundHandler.start(callback);
                       this.settingsStore.setNotificationsForceUpdate(true);
                        needsUpdate = true;
                    }
                }

                if (bundle.containsKey("force_update")) {
                    boolean forceUpdate = bundle.getBoolean("force_update");
                   // The OR means force_update false never clears a need for update set by earlier
                   // keys.
                   needsUpdate |= forceUpdate;
                }

                if (bundle.containsKey("debug_enabled")) {
                   boolean enabled = bundle.getBoolean("debug_enabled");
                   this.settingsStore.setDebugEnabled(enabled);

                    Option<Integer> smallIcon = this.settingsStore.getSmallIcon();
                    // The fake location notification is shown only when debug is turned on and a
                    // test location is already stored; turning debug off does not remove it here.
                    if (enabled) {
                       if (!this.settingsStore.getTestLocation().isEmpty()) {
                            notificationHelper.showFakeLocationNotification(smallIcon);
                        }
                    }
                }

                if (bundle.containsKey("enable_background_location")) {
                    Boolean enableLocation = bundle.getBoolean("enable_background_location");
                   this.settingsStore.setBackgroundLocationEnabled(enableLocation);
                }

                if (bundle.containsKey("emulator_testing")) {
                    boolean enableEmulatorTesting = bundle.getBoolean("emulator_testing");
                   this.settingsStore.setEmulatorTesting(enableEmulatorTesting);
                   // Read after debug_enabled is handled above, so a bundle that sets
                   // debug_enabled true and emulator_testing true in one intent starts the sticky
                   // runnable.
                   Option<Boolean> debugModeOpt = this.settingsStore.getDebugEnabled();
                    if(debugModeOpt.getOrDefault(false) && enableEmulatorTesting) {
                        geofenceMonitor.startSticky(new EmulatorTestRunnable(this));
                    }
                }

                if (bundle.containsKey("enable_combined_monitoring")) {
                    boolean combinedMonitoring = bundle.getBoolean("enable_combined_monitoring");
                   this.settingsStore.setUseAwareness(combinedMonitoring);
                }

                if (bundle.containsKey("start_plot") && ! requestStart) {
                    boolean shouldStart = bundle.getBoolean("start_plot");
                   // serviceEnabled was read before this intent's changes and only needs to be
                   // present, so a stored false with start_plot true still runs onForcedTrigger;
                   // an absent flag does not.
                   if (!serviceEnabled.isEmpty() && shouldStart) {
                        Option<ContextualPage> cd = taskScheduler.createContext(TriggerType.TRIGGER_FOREGROUND, getClass());
                        foregroundHandler.onForcedTrigger(callback, cd);
                        taskScheduler.releaseContext(cd);
                    }
                }

                if (bundle.containsKey("add_main_activity_to_back_stack")) {
                    boolean addMainActivityToBackStack =
                            bundle.getBoolean("add_main_activity_to_back_stack");
                   this.settingsStore.setAddMainActivityToBackStack(addMainActivityToBackStack);
                }

                if (bundle.containsKey("show_sticky_notification")) {
                   String showStickyNotification = bundle.getString("show_sticky_notification");
                   this.settingsStore.setShowStickyNotification(showStickyNotification);
                }

                if (bundle.containsKey("sticky_notification_text")) {
                   String stickyNotificationText = bundle.getString("sticky_notification_text");
                   this.settingsStore.setStickyNotificationText(stickyNotificationText);
                }

                if (bundle.containsKey("enable_transition_recognition")) {
                    boolean transitionRecognition =
                            bundle.getBoolean("enable_transition_recognition");
                   // For that one package name the bundle's value is ignored and recognition is
                   // always stored as enabled.
                   if (CommonUtils.isPackageName(this.context, "com.plotprojects.retail.android.testapp")) {
                       this.settingsStore.setEnabledTransitionRecognition(true);
                    } else {
                        this.settingsStore.setEnabledTransitionRecognition(transitionRecognition);
                    }
                }

                if (bundle.containsKey("transition_recognition_activities")) {
                    ArrayList<String> transitionRecognitionActivities =
                            bundle.getStringArrayList("transition_recognition_activities");
                   if (CommonUtils.isPackageName(this.context, "com.plotprojects.retail.android.testapp")) {
                       this.settingsStore.setTransitionRecognitionActivities(Arrays.asList(DEFAULT_ACTIVITIES));
                    } else {
                        this.settingsStore.setTransitionRecognitionActivities(transitionRecognitionActivities);
                    }
                }

               // Changes are collected so that several of them cause one onGeofenceTrigger. It is
               // skipped after a first-run enable, and it runs only if the service was already
               // enabled before this intent.
               if (!requestStart && needsUpdate && serviceEnabled.getOrDefault(false)) {
                   // The context covers only this one onGeofenceTrigger call.
                   Option<ContextualPage> cd = taskScheduler.createContext(TriggerType.TRIGGER_FOREGROUND, getClass());
                    foregroundHandler.onGeofenceTrigger(callback, cd);
                    taskScheduler.releaseContext(cd);
                }

                // Reached only when every step above completed without an exception.
                serviceController.reportPhoneState();
            }catch (Exception ex){
               // An exception from any step ends the settings branch: keys after it, the final
               // trigger and reportPhoneState are skipped, and nothing is passed to the caller.
               ex.getMessage();
            }
        } else if ("com.plotprojects.internal.start_service".equals(intent.getAction())) {
            try {
                this.enableService(callback);
            } catch(Exception ex) {
               ex.getMessage();
            }
        } else if ("com.plotprojects.internal.stop_service".equals(intent.getAction())) {
            // An absent enabled flag counts as disabled, so disable_service is logged only when
            // the service was stored as enabled; the flag is then set false on every stop intent.
            Option<ContextualPage> cd = taskScheduler.createContext(TriggerType.TRIGGER_FOREGROUND, ResultDispatcher.class);
           Option<Boolean> serviceEnabledOpt =
                   this.settingsStore.getServiceEnabled();
           if ((Boolean) serviceEnabledOpt.getOrDefault(false)) {
               Date now = this.clock.now();
                eventSink.logEvent("disable_service", now, new HashMap<String, String>(), cd);
            }
            Logger.logDebug(this.context, cd, "SettingsService", "Disabling Plot plugin.");
            this.settingsStore.setServiceEnabled(false);
            // onStop receives no context; the context here is used only for the event and the
            // debug log.
            foregroundHandler.onStop(callback);
            this.taskScheduler.releaseContext(cd);
        } else if ("com.plotprojects.sendlog".equals(intent.getAction())) {
            this.sendLog(false);
        } else if ("com.plotprojects.sendlog_detailed".equals(intent.getAction())) {
            this.sendLog(true);
        } else if ("com.plotprojects.test_location".equals(intent.getAction())) {
            // The intent must carry a Location under location; this branch has no catch, so a
            // missing extra throws NullPointerException to the caller.
            Location location = intent.getParcelableExtra("location");
            Option<ContextualPage> cd = taskScheduler.createContext(TriggerType.TRIGGER_FOREGROUND, ResultDispatcher.class);
            GeoLocation geoLocation =
                 new GeoLocation(location.getLatitude() , location.getLongitude(), location.getAccuracy());

           Logger.logDebug(this.context, cd, "SettingsService", "Registering fake location: %.2f,%.2f",
                    location.getLatitude(), location.getLongitude());

            // Stored whether or not debug is enabled; the notification and trigger below run only
            // in debug mode.
            this.settingsStore.setTestLocation(geoLocation);
           Option<Boolean> mDebugEnabled =
                   this.settingsStore.getDebugEnabled();
            if (mDebugEnabled.getOrDefault(false)) {
                final Option<Integer> mSmallIcon = this.settingsStore.getSmallIcon();
                // The Marker passed to the constructor must be a StickyNotification here, or this
                // cast throws ClassCastException.
                StickyNotification helper = (StickyNotification) this.notificationHelper;
                final Notification notification =
                        helper.buildNotification(helper.getAppLabel(), (Option) None.NONE,
                                "You are using fake location testing (uses more battery)", mSmallIcon);
                // A fixed notification id is used for every test location intent.
                helper.notificationManager.notify(10000, notification);
                // The geofence trigger, like the notification, runs only when debug is enabled.
                foregroundHandler.onGeofenceTrigger(callback, cd);
            }
            taskScheduler.releaseContext(cd);
        }else if ("com.plotprojects.internal.foreground_update".equals(intent.getAction())) {
            // Runs onGeofenceTrigger unconditionally, without checking whether the service is
            // enabled.
            Option<ContextualPage> cd = taskScheduler.createContext(TriggerType.TRIGGER_FOREGROUND, ResultDispatcher.class);
            foregroundHandler.onGeofenceTrigger(callback, cd);
            taskScheduler.releaseContext(cd);
        }
    }

    /**
     * Static and takes the dispatcher explicitly; an empty option shows a toast and returns
     * without building an intent.
     */
    public static void showLogFile(ResultDispatcher self, boolean detailed, Option<File> fileOpt) {
       if (fileOpt.isEmpty()) {
            Toast.makeText(self.context, "No log file is available.", Toast.LENGTH_LONG).show();
            return;
        }

        File file = fileOpt.get();
        try {
            // The content URI authority is derived from the running package, so it matches the
            // provider only when the app's provider uses that same scoped name.
            String authority = CommonUtils.getPackageScopedName(self.context, "plot.debuglogprovider");

            Intent intent = new Intent(Intent.ACTION_SEND);
            // detailed picks both the subject file name and the body text; the stream URI below is
            // the same form for both.
            if(detailed) {
                intent.putExtra(Intent.EXTRA_SUBJECT, "PlotPlugin-DetailedLog.log.gz");
                intent.putExtra(Intent.EXTRA_TEXT, "Hi,\n" +
                        "This file contains the detailed log from your Android device.");
            }else {
                intent.putExtra(Intent.EXTRA_SUBJECT, "PlotPlugin-DebugLog.log.gz");
                intent.putExtra(Intent.EXTRA_TEXT, "" +
                        "Hi,\n" +

                        "This file contains the debug log from your Android device.\n" +
                        "\n" +
                        "Kind Regards,\n" +
                        "Example Labs");
            }

            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + authority + "/gzip/" + file.getName()));
            // startActivity from a Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK
            // on Android.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("application/x-gzip");
            self.context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(self.context, "Found no application to send file with.", Toast.LENGTH_LONG).show();
        }
    }
}
