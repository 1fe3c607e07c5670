/*
 * Coordinates data updates and event uploads for notifications, starting at most one run per 30
 * seconds of elapsed realtime. The three overridden callbacks all go through runThrottled, which
 * either runs a SessionAction with a wrapped listener or reports false at once. syncAndSend
 * creates an UpdateSession, may show a sticky notification through a bound background service, and
 * hands the uploader a batch of at most 100 pending events, loading location-based notifications
 * when a location is given. The uploader reports back to the session through onUpdateLoaded or
 * onSendFailed, which stamp update dates and post follow-up tasks to the PlotConfig executor. A
 * run ends with finish, which hides the sticky notification and notifies the listener.
 */
package app.service;

import app.model.ContextualPage;

import app.service.StateCallbacks.StateListener;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.plotprojects.retail.android.BackgroundProcessingService;
import com.plotprojects.retail.android.StickyNotificationValue;

import app.Callback;
import app.PlotConfig;
import app.api.AppConfig;
import app.api.EventSink;
import app.api.NetworkChecker;
import app.api.EventUploadTarget;
import app.bridge.ActivityTracker;
import app.device.BatteryInfo;
import app.device.Clock;
import app.device.MeteredNetworkChecker;
import app.geofence.monitor.GeofencePerformanceMetrics;
import app.model.GeoLocation;
import app.model.Geofence;
import app.model.LatLng2;
import app.model.PendingEvent;
import app.model.TriggerType;
import app.net.request.EventUploader;
import app.push.PushItem;
import app.push.PushMessage;
import app.storage.EventLogger;
import app.storage.GeoStore;
import app.storage.ScheduleStore;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.Option;
import app.util.Spec;
import app.util.WakeLockFactory;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class NotificationUpdater implements StateCallbacks {
    /**
     * Guards the check-and-stamp of lastUpdateTime in runThrottled so two concurrent callers
     * cannot both start a run.
     */
    public final Object stateLock = new Object();
    /**
     * Elapsed-realtime milliseconds of the last started run; -1 means no run has started. It is
     * volatile so that reads outside the lock see the latest stamp.
     */
    public volatile long lastUpdateTime = -1L;
    /**
     * The quick, full and retry timeouts are fixed in the constructor at 300, 7200 and 180
     * seconds; fullTimeoutSeconds also sets the floor of getSuspendInterval.
     */
    public final int quickTimeoutSeconds;
    public final int fullTimeoutSeconds;
    public final int retryTimeoutSeconds;
    public final float threshold;
    /**
     * Cap on the events in one upload batch, applied by syncAndSend and takeBatch; it is also the
     * initial capacity of their sets.
     */
    public final int maxEvents;
    public final long minIntervalMs;
    public final PlotConfig plotConfig;
    public final EventSink database;
    public final EventUploadTarget sender;
    public final Clock clock;
    public final AppConfig configStore;
    public final ReceiverMarker preferenceStore;
    public final StopListenerHost stickyController;
    public final BatteryInfo deviceState;
    public final Context context;
    public final GeoStore eventStore;
    public final ScheduleStore repository;
    public final boolean roamingAllowed;
    public final NetworkChecker appSettings;
    public final GeofencePerformanceMetrics timeProvider;

    public NotificationUpdater(PlotConfig plotConfig, EventSink database, EventUploadTarget sender, Clock clock, AppConfig configStore,
            GeoStore eventStore, ScheduleStore repository, StopListenerHost stickyController, Spec scheduler, boolean roamingAllowed,
            Context context, BatteryInfo deviceState, NetworkChecker appSettings, GeofencePerformanceMetrics timeProvider,
            ReceiverMarker preferenceStore) {
        this.deviceState = deviceState;
        this.appSettings = appSettings;
        this.timeProvider = timeProvider;
        // Ten arguments, scheduler included, must be non-null or construction fails with
        // NullPointerException; deviceState, appSettings, timeProvider and preferenceStore are
        // stored without a check.
        if (plotConfig == null) {
            throw new NullPointerException();
        }
        if (database == null) {
            throw new NullPointerException();
        }
        if (sender == null) {
            throw new NullPointerException();
        }
        if (clock == null) {
            throw new NullPointerException();
        }
        if (configStore == null) {
            throw new NullPointerException();
        }
        if (eventStore == null) {
            throw new NullPointerException();
        }
        if (repository == null) {
            throw new NullPointerException();
        }
        if (stickyController == null) {
            throw new NullPointerException();
        }
        if (context == null) {
            throw new NullPointerException();
        }
        if (scheduler == null) {
            throw new NullPointerException();
        }
        this.plotConfig = plotConfig;
        this.database = database;
        this.sender = sender;
        this.clock = clock;
        this.configStore = configStore;
        this.preferenceStore = preferenceStore;
        this.stickyController = stickyController;
        this.roamingAllowed = roamingAllowed;
        this.quickTimeoutSeconds = 300;
        this.fullTimeoutSeconds = 7200;
        this.retryTimeoutSeconds = 180;
        this.threshold = 0.7F;
        this.maxEvents = 100;
        this.minIntervalMs = 30000L;
        this.context = context;
        this.eventStore = eventStore;
        this.repository = repository;
    }

    @Override
    public final void onDataUpdateNeeded(GeoLocation deviceLocation, boolean hadPendingMatches, StateListener callback, TriggerType triggerType, Option<ContextualPage> durationSinceLastUpdate) {
        // The string only labels the run; throttling shares one timestamp with the other two entry
        // points.
        this.runThrottled(callback, "updateNotificationsIfNeeded", new DataUpdateCallback(this, triggerType, durationSinceLastUpdate, deviceLocation, hadPendingMatches), durationSinceLastUpdate);
    }

    @Override
    public final void onSendEventsIfNeeded(TriggerType triggerType, StateListener callback, Option<ContextualPage> durationSinceLastMatchRun) {
        this.runThrottled(callback, "sendEventsIfNeeded", new OldEventCheckCallback(this, triggerType, durationSinceLastMatchRun), durationSinceLastMatchRun);
    }

    /**
     * Stores the whole message in eventStore, then scans its items in order and returns true at
     * the first one with a positive persistedCount; a message with no items returns false. One
     * PushItem is reused as the fill target for every index.
     */
    public final boolean hasEvents(PushMessage message) {
        message.isQuick();
        this.eventStore.store(message);
        int messageCount = message.count();
        PushItem messageData = new PushItem();
        for (int i = 0; i < messageCount; i++) {
            if (message.fill(messageData, i).persistedCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onSendEvents(StateListener callback, Callback actionTime, Option<ContextualPage> durationSinceLastUpdate) {
        // actionTime must be a WakeLockHandle or the cast fails. The lock is acquired before
        // throttling and FinishingCallback wraps the listener, so even a throttled call reports
        // through that wrapper.
        WakeLockFactory.WakeLockHandle wakeLock = (WakeLockFactory.WakeLockHandle) actionTime;
        wakeLock.acquire();
        TriggerType trigger = TriggerType.TRIGGER_ACTION;
        this.runThrottled(new FinishingCallback(this, callback, wakeLock), "sendEvents", new EmptyEventCheckCallback(this, durationSinceLastUpdate, trigger), durationSinceLastUpdate);
    }

    // Runs the action unless another one started less than minIntervalMs ago.
    public final void runThrottled(StateListener callback, String message, SessionAction updateAction, Option<ContextualPage> durationSinceLastUpdate) {
        long now = this.clock.elapsedRealtime();
        boolean shouldUpdate;
        boolean hasUpdated;
        synchronized (this.stateLock) {
            // With lastUpdateTime 10000 and minIntervalMs 30000, a call at 40000 is throttled
            // because 40000 >= 40000, while a call at 40001 runs.
            if (this.lastUpdateTime != -1L && this.lastUpdateTime + this.minIntervalMs >= now) {
                shouldUpdate = false;
            } else {
                shouldUpdate = true;
            }
            // hasUpdated is false only for the first run since construction.
            hasUpdated = this.lastUpdateTime != -1L;
            if (shouldUpdate) {
                // Stamping inside the lock marks the slot as taken before the action runs, so a
                // concurrent caller is throttled even while this run is still in progress.
                this.lastUpdateTime = now;
            }
        }
        if (shouldUpdate) {
            if (hasUpdated) {
                (new Object[1])[0] = message;
            }
            // The action gets the listener wrapped in ResetTimestampCallback, not the caller's
            // listener directly.
            updateAction.run(new ResetTimestampCallback(this, callback));
            return;
        }
        (new Object[1])[0] = message;
        // A throttled call never runs the action and reports false with the given option right
        // away, on the calling thread.
        callback.onStateChanged(false, durationSinceLastUpdate);
    }

    /**
     * Returns the larger of fullTimeoutSeconds and the stored PLOT_SUSPEND_INTERVAL, which counts
     * as 0 when unset: a stored 3600 gives 7200, and a stored 10000 gives 10000.
     */
    public static int getSuspendInterval(NotificationUpdater updater) {
        return Math.max(updater.fullTimeoutSeconds,
                ((Integer) ((SettingsStore) updater.configStore).getIntSetting("PLOT_SUSPEND_INTERVAL").getOrDefault(Integer.valueOf(0))).intValue());
    }

    public static void syncAndSend(NotificationUpdater updater, Set events, LatLng2 location, Float threshold, Option deviceId, TriggerType trigger,
            StateListener callback, Option durationSinceLastUpdate) {
        long start = updater.lastUpdateTime;
        // The session keeps the given events set and drains it, because the batching below removes
        // each taken event from it.
        NotificationUpdater.UpdateSession session = updater.new UpdateSession(events, callback, trigger);
        Option<String> publicKey = ((SettingsStore) session.getOuter().configStore).getPublicKey();
        Option<String> adId = ((SettingsStore) session.getOuter().configStore).getAdvertiserId();
        Option<Boolean> adOptOut = ((SettingsStore) session.getOuter().configStore).getAdvertiserOptOut();
        Map<String, String> props = ((SettingsStore) session.getOuter().configStore).getProperties();
        Option<String> hideSticky = ((SettingsStore) session.getOuter().configStore).getSetting("PLOT_SHOW_STICKY_NOTIFICATION");
        Option<String> stickyText = ((SettingsStore) session.getOuter().configStore).getSetting("PLOT_STICKY_NOTIFICATION_TEXT");
        // A sticky notification is set up when PLOT_SHOW_STICKY_NOTIFICATION is unset or equals
        // the WAITING_FOR_NETWORK value, ignoring case; its text defaults to empty.
        if (hideSticky.isEmpty() || hideSticky.get().equalsIgnoreCase(StickyNotificationValue.WAITING_FOR_NETWORK.getValue())) {
            StopListenerHost host = session.getOuter().stickyController;
            String text = stickyText.getOrDefault("");
            StickyNotificationManager manager = (StickyNotificationManager) host;
            StopListenerHost.StopListener listener;
            // Without foreground permission, or while an activity is resumed, only a stop listener
            // is created and no service is started.
            if (!manager.hasForegroundPermission()) {
                listener = manager.createStopListener();
            } else if (((ActivityTracker) manager.clock).hasResumedActivities()) {
                listener = manager.createStopListener();
            } else {
                // Bind to the background service so it can show the sticky notification
                Intent intent = new Intent(null, null, manager.context, BackgroundProcessingService.class);
                manager.startService(intent);
                // The ServiceSession is registered in pendingStops and becomes the session's stop
                // listener, so hideNotification can stop it later.
                StickyNotificationManager.ServiceSession stopListener = manager.new ServiceSession();
                manager.pendingStops.add(stopListener);
                Option<Integer> icon = ((SettingsStore) manager.sessionProvider).getSmallIcon();
                BackgroundConnection connection = new BackgroundConnection(manager, stopListener, text, icon);
                // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed while it
                // is bound.
                manager.context.bindService(intent, connection, 1);
                listener = stopListener;
            }
            // This is set before the try block, so the catch below can stop it if batching or the
            // upload call throws.
            session.activeNotification = listener;
        }

        try {
            Set<PendingEvent> nextEvent = new HashSet<>(session.getOuter().maxEvents);
            Iterator<PendingEvent> iterator = session.pendingEvents.iterator();
            int count = 0;
            // Sent-notification events go first
            while (count < session.getOuter().maxEvents && iterator.hasNext()) {
                PendingEvent event = iterator.next();
                // The scan stops once 100 are collected; other events are skipped and stay in the
                // set for takeBatch.
                if ("notification_sent".equals(event.type)) {
                    nextEvent.add(event);
                    iterator.remove();
                    count++;
                }
            }
            // Remaining room is filled from the other events: with 30 sent events and 150 others,
            // takeBatch(30) adds 70, giving 100 and leaving 80 in pendingEvents.
            if (count < session.getOuter().maxEvents) {
                nextEvent.addAll(session.takeBatch(count));
            }

            // Without a location only the events are uploaded; with one, the geofence cache is
            // synced too, sending battery, network and roaming state.
            if (location == null) {
                Logger.logDebug(session.getOuter().context, durationSinceLastUpdate, "BasicNotificationService", "Sending events. Triggered by %s", session.trigger.label);
                ((EventUploader) session.getOuter().sender).storeEvents(nextEvent, adId, adOptOut, props, session, publicKey, durationSinceLastUpdate);
                return;
            }

            Collection<Geofence> geofences = session.getOuter().repository.getGeofences();
            Logger.logDebug(session.getOuter().context, durationSinceLastUpdate, "BasicNotificationService", "Syncing cache. Triggered by %s", session.trigger.label);
            EventUploadTarget sender = session.getOuter().sender;
            // Unboxing threshold throws if it is null; the catch then hides the notification and
            // rethrows.
            float thresholdValue = threshold;
            boolean roamingAllowed = session.getOuter().roamingAllowed;
            TriggerType sessionTrigger = session.trigger;
            int batteryLevel = session.getOuter().deviceState.getBatteryLevel();
            boolean charging = session.getOuter().deviceState.isCharging();
            NetworkInfo activeNetworkInfo = ((MeteredNetworkChecker) session.getOuter().appSettings).getConnectivityManager().getActiveNetworkInfo();
            // The network type is NONE when there is no active network, and roaming is false in
            // that case.
            String networkType = activeNetworkInfo != null ? activeNetworkInfo.getTypeName() : "NONE";
            boolean metered = ((MeteredNetworkChecker) session.getOuter().appSettings).isMetered();
            NetworkInfo roamingNetworkInfo = ((MeteredNetworkChecker) session.getOuter().appSettings).getConnectivityManager().getActiveNetworkInfo();
            boolean roaming = roamingNetworkInfo != null && roamingNetworkInfo.isRoaming();
            ((EventUploader) sender).storeEventsAndLoadNotifications(nextEvent, location, thresholdValue, deviceId, adId, adOptOut, props, session, publicKey,
                    roamingAllowed, sessionTrigger, batteryLevel, charging, networkType, metered, roaming, geofences, durationSinceLastUpdate);
        } catch (Throwable ex) {
            // Any throwable, checked or not, stops the sticky notification and is then rethrown
            // unchanged.
            session.hideNotification();
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is;
        // callers write throw rethrow(ex) so the compiler sees that path end.
        throw (T) thrown;
    }

    /**
     * Carries one run's events, listener, trigger and sticky notification between the uploader
     * callbacks and the executor tasks; the uploader receives it as both listener and action.
     */
    public final class UpdateSession implements EventUploadTarget.UploadListener, EventUploadTarget.UploadAction {
        /**
         * Null when no sticky notification is showing; syncAndSend sets it and hideNotification
         * clears it.
         */
        public StopListenerHost.StopListener activeNotification;
        public final Set<PendingEvent> pendingEvents;
        public final StateListener callback;
        public final TriggerType trigger;

        public UpdateSession(Set<PendingEvent> pendingEvents, StateListener callback, TriggerType trigger) {
            this.pendingEvents = pendingEvents;
            this.callback = callback;
            this.trigger = trigger;
        }

        public final void hideNotification() {
            try {
                // The field is cleared only after stop returns, so repeat calls do nothing; if
                // stop throws a RuntimeException it is logged, the field keeps its value and a
                // later call tries again.
                if (this.activeNotification != null) {
                    this.activeNotification.stop();
                    this.activeNotification = null;
                }
            } catch (RuntimeException ex) {
                Logger.logError(NotificationUpdater.this.context, "BasicNotificationService", "Failed to hide notification", ex);
            }
        }

        public final void finish(boolean updatedCache, Option<ContextualPage> options) {
            // Hiding first means the listener is told only after the sticky notification is
            // stopped.
            this.hideNotification();
            this.callback.onStateChanged(updatedCache, options);
        }

        /**
         * Moves up to maxEvents minus numEventsProcessed events out of pendingEvents: takeBatch(0)
         * with 250 pending returns 100 and leaves 150, while takeBatch(100) returns an empty set.
         */
        public final Set<PendingEvent> takeBatch(int numEventsProcessed) {
            Set<PendingEvent> batch = new HashSet<>(NotificationUpdater.this.maxEvents);
            Iterator<PendingEvent> iter = this.pendingEvents.iterator();

            while (numEventsProcessed < NotificationUpdater.this.maxEvents && iter.hasNext()) {
                batch.add(iter.next());
                iter.remove();
                ++numEventsProcessed;
            }

            return batch;
        }

        public final void onUpdateLoaded(Set<PendingEvent> events, LatLng2 location, Option<PushMessage> response, Option<String> error, Option<ContextualPage> options) {
            long start = System.currentTimeMillis();
            // An empty response posts no update task: the session ends, with the cache not updated.
            if (response.isEmpty()) {
                Logger.logDebug(NotificationUpdater.this.context, options, "BasicNotificationService", "Received empty data update response");
                NotificationUpdater.this.plotConfig.submit(() -> finish(false, options));
                return;
            }
            PushMessage received = response.get();
            // Full responses stamp the full-update date and quick ones the quick-update date;
            // others stamp nothing. Cache work runs on the executor, not here.
            if (received.isFull()) {
                // isFull is checked first, so a response that reports both only stamps the
                // full-update date; dates come from the injected clock, and preferenceStore must
                // be a GeofenceMatcher.
                NotificationUpdater updater = NotificationUpdater.this;
                ReceiverMarker store = updater.preferenceStore;
                Date now = updater.clock.now();
                ((SettingsStore) ((GeofenceMatcher) store).stateStore).putDate("PLOT_LAST_FULL_DATA_UPDATE", now);
            } else if (received.isQuick()) {
                NotificationUpdater updater = NotificationUpdater.this;
                ReceiverMarker store = updater.preferenceStore;
                Date now = updater.clock.now();
                ((SettingsStore) ((GeofenceMatcher) store).stateStore).putDate("PLOT_LAST_QUICK_DATA_UPDATE", now);
            }
            PlotConfig executor = NotificationUpdater.this.plotConfig;
            // The task receives the response, the sent events, any error string, the location and
            // the wall-clock start time.
            DataUpdateTask task = new DataUpdateTask(this, options, received, events, error, location, start);
            executor.submit(task);
        }

        public final void onSendFailed(Exception e, Option<ContextualPage> options) {
            Logger.logError(NotificationUpdater.this.context, "BasicNotificationService", "Failed to send events and load notifications", e);
            PlotConfig executor = NotificationUpdater.this.plotConfig;
            // Failure handling also runs on the executor, not on the uploader's calling thread.
            DataUpdateErrorTask task = new DataUpdateErrorTask(this, e, options);
            executor.submit(task);
        }

        /**
         * Sends at most one batch per call, with this session as listener; only a call that finds
         * pendingEvents empty ends the session, with finish(true). With 250 pending, three calls
         * send 100, 100 and 50, and a fourth call finishes.
         */
        public static void sendPending(UpdateSession session, Option options) {
            if (!session.pendingEvents.isEmpty()) {
                Set<PendingEvent> batch = session.takeBatch(0);
                Option<String> publicKey = ((SettingsStore) session.getOuter().configStore).getPublicKey();
                Option<String> adId = ((SettingsStore) session.getOuter().configStore).getAdvertiserId();
                Option<Boolean> adOptOut = ((SettingsStore) session.getOuter().configStore).getAdvertiserOptOut();
                Map<String, String> props = ((SettingsStore) session.getOuter().configStore).getProperties();
                ((EventUploader) session.getOuter().sender).storeEvents(batch, adId, adOptOut, props, session, publicKey, options);
                return;
            }
            session.finish(true, options);
        }

        /**
         * Lets static helpers and tasks that hold only a session reach the enclosing updater.
         */
        final NotificationUpdater getOuter() {
            return NotificationUpdater.this;
        }
    }

    /**
     * Work started by runThrottled; run receives the ResetTimestampCallback wrapper, not the
     * caller's listener.
     */
    interface SessionAction {
        void run(StateListener callback);
    }
}
