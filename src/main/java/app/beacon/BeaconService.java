/*
 * Connects beacon scan results and location lifecycle events to beacon monitoring. A beacon
 * trigger gets a new logging context and a location request whose BeaconMatchCallback runs the
 * matcher and releases what was acquired here. Lifecycle callbacks map onto startMonitoring or
 * stopMonitoring: stop, reset and start stop monitoring; a forced trigger or an unavailable
 * location starts it; a geofence trigger or an available location does nothing. startMonitoring
 * turns the stored beacon UUIDs into a BLE-only Nearby Messages subscription, first unsubscribing
 * and letting the callback chain register again; stopMonitoring only unsubscribes.
 */
package app.beacon;

import android.app.PendingIntent;
import android.content.Context;


import app.Callback;
import app.api.AppConfig;
import app.geofence.monitor.BeaconDeregisterCallback;
import app.geofence.monitor.BeaconMonitorService;
import app.geofence.monitor.BeaconRegisterCallback;
import app.geofence.monitor.BeaconUnregisterCallback;
import app.geofence.monitor.Marker;
import app.listener.ScanListener;
import app.location.LocationStatus;
import app.location.LocationCallback;
import app.location.LocationObserver;
import app.model.BeaconId;
import app.model.ContextualPage;
import app.model.TriggerType;
import app.service.ContextSource;
import app.service.NotificationMarker;
import app.service.PlotContextManager;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.PermissionChecker;
import app.util.WakeLockFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** Service for starting and stopping beacon monitoring and processing beacon triggers */
@SuppressWarnings({"WeakerAccess", "CheckReturnValue"})
public final class BeaconService implements LocationObserver, Marker, Token, ScanListener {

  // May be null; then beacon triggers are logged but never matched.
  public final LocationCallback listener;
  public final NotificationMarker matchScheduler;
  public final AppConfig settings;
  // Empty when there is no beacon monitor, in which case startMonitoring and stopMonitoring return
  // at once.
  public final Option<LocationStatus> beaconRegistry;
  public final ContextSource taskScheduler;
  public final Context context;

  public BeaconService(
      Option<LocationStatus> monitoringService,
      AppConfig stores,
      NotificationMarker matchScheduler,
      LocationCallback listener,
      Context context,
      ContextSource taskScheduler) {
    beaconRegistry = monitoringService;
    settings = stores;
    this.matchScheduler = matchScheduler;
    this.listener = listener;
    this.context = context;
    this.taskScheduler = taskScheduler;
  }

  // region ScanListener

  /** Processes beacons triggers for matches */
  public final void onBeaconTriggers(
      Collection<BeaconId> enteredBeacons,
      Collection<BeaconId> exitedBeacons, Callback completion) {
    ContextSource contextSource = taskScheduler;
    TriggerType triggerType = TriggerType.TRIGGER_BEACON;
    // Each trigger gets its own context, which the release at the end of this method balances.
    Option<ContextualPage> context =
        ((PlotContextManager) contextSource).createContext(triggerType, BeaconService.class);
    Logger.logDebug(this.context, context, "BeaconService",
        "new beacon triggers. Entered: %s, Exited %s", enteredBeacons.toString(), exitedBeacons.toString());

    // Without a listener no wake lock or retain is taken, so only the final release is needed.
    if (listener != null) {
      WakeLockFactory.WakeLockHandle completion2 = (WakeLockFactory.WakeLockHandle) completion;
      // Acquire and retain happen before onLocation, so the context outlives the release at the
      // end of this method even if the callback runs later.
      completion2.acquire();
      ((PlotContextManager) taskScheduler).retainContext(context);
      listener.onLocation(
          new BeaconMatchCallback(this, context, enteredBeacons, exitedBeacons, completion2), context);
    }
    ((PlotContextManager) taskScheduler).releaseContext(context);
  }

  // endregion
  // region LocationObserver

  /** Stops monitoring beacons */
  @Override
  public final void onStop(Callback callback) {
    // Stopping removes the Nearby subscription, not just local state.
    stopMonitoring(callback);
  }

  /** Updates the beacon monitoring */
  @Override
  public final void onLocationUnavailable(Callback callback, Option<ContextualPage> context) {
    ((PlotContextManager) taskScheduler).retainContext(context);
    // The retain keeps the caller's context alive for any asynchronous work startMonitoring sets
    // up; the matching release follows right after.
    startMonitoring(callback, context);
    ((PlotContextManager) taskScheduler).releaseContext(context);
  }

  /** Starts beacons monitoring */
  @Override
  public final void onForcedTrigger(Callback callback, Option<ContextualPage> context) {
    startMonitoring(callback, context);
  }

  /** Stops beacon monitoring */
  @Override
  public final void resetPlot(Callback callback, Option<ContextualPage> logContext) {
    stopMonitoring(callback);
  }

  /** Stops beacon monitoring */
  @Override
  public final void start(Callback completion) {
    // Clears any current subscription; monitoring resumes only through onForcedTrigger or
    // onLocationUnavailable.
    stopMonitoring(completion);
  }

  /** No-op */
  @Override
  public final void onGeofenceTrigger(Callback callback, Option<ContextualPage> logContext) {
    // Geofence triggers need no change to beacon monitoring.
    ;
  }

  /** No-op */
  @Override
  public final void onLocationAvailable(Callback callback, Option<ContextualPage> logContext) {
    // An available location does not restart monitoring here.
    ;
  }

  // endregion
  // region BeaconService

  /** Start monitoring beacon triggers */
  public final void startMonitoring(Callback callback, Option<ContextualPage> context) {
    // Checked before anything is acquired, so returning leaves the callback untouched.
    if (beaconRegistry.isEmpty()) {
      return;
    }

    // A missing setting counts as enabled, so monitoring starts unless the setting is explicitly
    // false.
    if (!(boolean) ((SettingsStore) settings).getBackgroundLocationEnabled().getOrDefault(Boolean.valueOf(true))) {
      Logger.logDebug(
          this.context, context, "BeaconService",
          "Not performing beacon monitoring. Background location is not enabled.");

      return;
    }

    Set<String> updatedBeaconUuids = ((SettingsStore) settings).getBeaconUuids();
    // No configured UUIDs means any existing subscription is removed instead of left running.
    if (updatedBeaconUuids.isEmpty()) {
      Logger.logDebug(this.context, context, "BeaconService", "stop monitoring beacons");
      stopMonitoring(callback);
      return;
    }

    Logger.logDebug(this.context, context, "BeaconService", "monitoring beacon UUIDs: %s", updatedBeaconUuids);
    // A set, so UUIDs that differ only in dash placement end up as one filter entry.
    final HashSet ids = new HashSet(updatedBeaconUuids.size());
    for (String uuidString : updatedBeaconUuids) {
      // Dashes are stripped first so UUIDs are accepted with or without them.
      String uuidHexDigits = uuidString.replace("-", "");
      // Any other length aborts the whole start with an exception before any UUID is subscribed
      // and before the callback is acquired.
      if (uuidHexDigits.length() != 32) {
        throw new IllegalArgumentException("Length must be 32");
      }
      // convert the hex digits to a uuid string
      String uuidStr =
          new StringBuilder()
              .append(uuidHexDigits, 0, 8)
              .append('-')
              .append(uuidHexDigits, 8, 12)
              .append('-')
              .append(uuidHexDigits, 12, 16)
              .append('-')
              .append(uuidHexDigits, 16, 20)
              .append('-')
              .append(uuidHexDigits, 20, 32)
              .toString();

      // For example, 12345678123412341234123456789abc is rebuilt as
      // 12345678-1234-1234-1234-123456789abc before parsing; UUID.fromString rejects non-hex
      // digits.
      UUID id = UUID.fromString(uuidStr);
      ids.add(id);
    }

    BeaconMonitorService serviceObj = (BeaconMonitorService) beaconRegistry.get();
    // Without location permission nothing is subscribed and the callback is not acquired.
    if (((PermissionChecker) serviceObj.executor).hasLocationPermission()) {
      com.google.android.gms.nearby.messages.MessageFilter.Builder filters = new com.google.android.gms.nearby.messages.MessageFilter.Builder();
      for (UUID uuid : (HashSet<UUID>) ids) {
        // Null major and minor values match every beacon with this UUID.
        filters.includeIBeaconIds(uuid, null, null);
      }
      com.google.android.gms.nearby.messages.Strategy strategy = com.google.android.gms.nearby.messages.Strategy.BLE_ONLY;
      // The filter is never empty here, because updatedBeaconUuids was non-empty and every entry
      // either adds a UUID or throws.
      com.google.android.gms.nearby.messages.MessageFilter filter = filters.build();
      com.google.android.gms.nearby.messages.SubscribeOptions options = new com.google.android.gms.nearby.messages.SubscribeOptions.Builder().setStrategy(strategy).setFilter(filter).build();
      // The same PendingIntent is used to unsubscribe and to subscribe, so the unsubscribe removes
      // the previous subscription for this intent.
      PendingIntent intent = serviceObj.createBeaconPendingIntent();
      // Only one registration may be in progress at a time
      if (!serviceObj.isRegistered) {
        // Set before submitting, so a second start while this chain runs is dropped without
        // acquiring the callback.
        serviceObj.isRegistered = true;
        // The register callback gets the parsed UUID set and the same callback for the final step
        // of the chain.
        BeaconRegisterCallback onRegistered = new BeaconRegisterCallback(serviceObj, context, ids, callback);
        BeaconDeregisterCallback onUnsubscribed =
            new BeaconDeregisterCallback(serviceObj, intent, options, onRegistered, context, callback);
        // The unsubscribe task is created before the acquire, but its result is handled only by
        // onUnsubscribed, which gets the subscribe options.
        com.google.android.gms.tasks.Task unsubscribeTask = serviceObj.getMessagesClient().unsubscribe(intent);
        ((WakeLockFactory.WakeLockHandle) callback).acquire();
        ((PlotContextManager) serviceObj.logger).retainContext(context);
        // The acquire and retainContext just above must come before execute, so they are in place
        // before any callback in the chain can release them.
        serviceObj.settings.runWithCallback(unsubscribeTask, onUnsubscribed);
      }
    }
  }

  /** Stop monitoring beacon triggers */
  public final void stopMonitoring(Callback callback) {
    // Same guard as startMonitoring: nothing is acquired when there is no monitor.
    if (beaconRegistry.isEmpty()) {
      return;
    }
    // No caller context exists here, so the shared empty one is used.
    Logger.logDebug(this.context, None.NONE, "BeaconService", "stopping beacons monitoring");

    BeaconMonitorService tokenServiceObj = (BeaconMonitorService) beaconRegistry.get();
    // Without location permission the unsubscribe is skipped and the callback is not acquired.
    if (((PermissionChecker) tokenServiceObj.executor).hasLocationPermission()) {
      PendingIntent intent = tokenServiceObj.createBeaconPendingIntent();
      com.google.android.gms.tasks.Task unsubscribeTask = tokenServiceObj.getMessagesClient().unsubscribe(intent);
      WakeLockFactory.WakeLockHandle wakeLock = (WakeLockFactory.WakeLockHandle) callback;
      // Acquired before the task runs and handed to BeaconUnregisterCallback, which keeps the
      // device awake while the unsubscribe is pending.
      wakeLock.acquire();
      tokenServiceObj.settings.runWithCallback(unsubscribeTask, new BeaconUnregisterCallback(tokenServiceObj, wakeLock));
    }
  }
  // endregion
}
