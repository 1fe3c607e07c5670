/*
 * Keeps a set of platform geofences around the device's current location in step with location
 * updates. onLocations merges the entering and leaving page updates, caps how many are kept, and
 * builds two circular boundary regions around the center plus one point region per kept update. It
 * then runs an asynchronous chain: startMonitor with a GeofenceRemoveCallback, which on success
 * calls stopMonitor with the built regions and a GeofenceStartCallback. onEvent calls startMonitor
 * with a GeofenceClearCallback and drops the cached pending intent. The callback passed in is cast
 * to a wake lock handle, acquired before each chain and released by whichever callback ends it.
 */
package app.geofence.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.BroadcastService;
import app.Callback;
import app.api.AppConfig;
import app.location.LocationListener2;
import app.location.LocationSubscriber;
import app.model.ContextualPageUpdate;
import app.model.GeoLocation;
import app.model.LatLng2;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.Option;
import app.util.PermissionChecker;
import app.util.PermissionChecker2;
import app.util.ValueListener;
import app.util.WakeLockFactory;

import com.plotprojects.retail.android.PlotBroadcastHandler;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractGeofenceMonitor<RegionType> implements BroadcastService,
    LocationSubscriber {

  /**
   * One string serves as the action of the broadcast pending intent and as the only action that
   * getActions reports and handleIntent accepts.
   */
  public final String action;

  public final Context context;

  /**
   * Created lazily by getPendingIntent and reset to null by onEvent, so the next request builds a
   * fresh one.
   */
  public PendingIntent pendingIntent;

  public final AppConfig settings;

  public final PermissionChecker2 permissions;

  public LocationListener2 handle;

  public AbstractGeofenceMonitor(
      Context context,
      AppConfig settings,
      PermissionChecker2 permissions,
      String action
  ) {
    this.context = context;
    this.settings = settings;
    this.permissions = permissions;
    this.action = action;
  }

  @Override
  public void onFilter(LocationListener2 handle) {
    this.handle = handle;
  }

  public abstract void startMonitor(ValueListener<Task<Void>> onResult);

  public abstract void stopMonitor(List<RegionType> geofences, ValueListener<Task<Void>> onResult);

  public abstract RegionType createCircleRegion(LatLng2 location, int radius, boolean isStart);

  public abstract RegionType createPointRegion(ContextualPageUpdate geofence, int notificationId);

  /**
   * With request code 0 and FLAG_UPDATE_CURRENT, a repeat request for the same intent reuses the
   * existing system entry instead of adding a second one. FLAG_MUTABLE lets the system fill in
   * extras when it fires.
   */
  public final PendingIntent getPendingIntent() {
    if (pendingIntent == null) {
      Intent i = new Intent(action, null, context, PlotBroadcastHandler.class);
      pendingIntent = PendingIntent.getBroadcast(context, 0, i,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
      );
    }
    return pendingIntent;
  }

  @Override
  public final void onLocations(
      Option<GeoLocation> location,
      Option<List<ContextualPageUpdate>> entering,
      Option<List<ContextualPageUpdate>> leaving,
      Callback callback
  ) {
    // If any of the three options is absent, the call returns before any wake lock is taken or any
    // monitoring call is made.
    if (
        location.isEmpty() ||
            entering.isEmpty() ||
            leaving.isEmpty()
    ) {
      return;
    }
    List<ContextualPageUpdate> triggers = new ArrayList<ContextualPageUpdate>(entering.get());
    // The leaving loop runs second, so an id found in both lists ends up mapped to 2 rather than
    // 3.
    HashMap<String, Integer> types = new HashMap<>();
    for (ContextualPageUpdate pageUpdate : entering.get()) {
      types.put(pageUpdate.getId(), 3);
    }
    for (ContextualPageUpdate pageUpdate : leaving.get()) {
      types.put(pageUpdate.getId(), 2);
    }
    // Entering updates come first, so the cap below drops leaving updates before entering ones; an
    // update present in both lists appears twice here.
    triggers.addAll(leaving.get());
    // Example: with the setting absent, 100 minus 2 gives 98 point regions. A setting of 3 or
    // below still gives 2, because of the Math.max floor.
    int maxGeofences = (Integer) ((SettingsStore) settings)
        .getIntSetting("PLOT_MAX_GEOFENCES_MONITORED")
        .getOrDefault(100);
    // Remove 2 for boundaries
    maxGeofences = Math.max(maxGeofences - 2, 2);
    triggers = triggers.subList(0, Math.min(triggers.size(), maxGeofences));
    GeoLocation center = location.get();
    if (((PermissionChecker) permissions).hasLocationPermission()) {
      // Start boundary
      List<RegionType> geofences = new ArrayList<RegionType>();
      int startRadius;
      // With nothing kept, the start circle uses the fixed value 100000.
      if (triggers.isEmpty()) {
        startRadius = 100000;
      } else {
        double maxDistance = 0;
        for (ContextualPageUpdate geofence : triggers) {
          // The start radius becomes the distance to the farthest kept update, truncated to int.
          // For example, 812.6 becomes 812, while anything under 250 is raised to the floor below.
          double distance = common.geo.CommonUtils.haversineDistance(
              center.latitude,
              center.longitude,
              geofence.location.latitude,
              geofence.location.longitude
          );
          if (distance > maxDistance) {
            maxDistance = distance;
          }
        }
        startRadius = (int) maxDistance;
      }
      // At least 250
      startRadius = Math.max(250, startRadius);
      ((SettingsStore) settings).putInt("PLOT_NOTIFICATIONS_DISTANCE_TRIGGER", startRadius);
      // Example: a start radius of 250 gives max(750, 2000) = 2000, and a start radius of 1000
      // gives 3000.
      int endRadius = Math.max(startRadius * 3, 2000);
      // formatted for a debug message that is not logged
      Object[] radii = {startRadius, endRadius};
      // Both boundary circles share the center and differ only in radius and in the boolean passed
      // to the subclass.
      geofences.add(createCircleRegion(new LatLng2(center.latitude, center.longitude), startRadius, false));
      geofences.add(createCircleRegion(new LatLng2(center.latitude, center.longitude), endRadius, true));
      // Geofences
      for (ContextualPageUpdate pageUpdate : triggers) {
        geofences.add(createPointRegion(
            pageUpdate,
            types.containsKey(pageUpdate.getId()) ? (Integer) types.get(pageUpdate.getId()) : 3
        ));
      }
      ((WakeLockFactory.WakeLockHandle) callback).acquire();
      // The chain is built back to front: onAdded is the last step and is handed to onRemoved,
      // which runs first.
      GeofenceStartCallback onAdded = new GeofenceStartCallback(this, callback, geofences);
      ValueListener<Task<Void>> onRemoved = new GeofenceRemoveCallback(
          this, geofences, onAdded, callback);
      // Only the first step is started here. stopMonitor runs later from GeofenceRemoveCallback,
      // and only if this task succeeds.
      startMonitor(onRemoved);
    } else {
      Logger.logWarning(
          context,
          "AbstractGeofenceMonitoringService",
          "No permission granted for using location services. Not monitoring geofences."
      );
    }
  }

  /**
   * The wake lock acquired here is released by GeofenceClearCallback when the task completes. The
   * pending intent is cancelled after the call, so a later getPendingIntent builds a new one.
   */
  @Override
  public final void onEvent(Callback callback) {
    ((WakeLockFactory.WakeLockHandle) callback).acquire();
    startMonitor(new GeofenceClearCallback(this, callback));
    if (pendingIntent != null) {
      pendingIntent.cancel();
      pendingIntent = null;
    }
  }

  @Override
  public final Collection<String> getActions() {
    return Collections.singleton(action);
  }

  @Override
  public final void handleIntent(Intent intent,
      Callback callback
  ) {
    // Intents with any other action are ignored, and their callback is left untouched.
    if (action.equals(intent.getAction())) {
      handleTrigger(intent, callback);
    }
  }

  public abstract void handleTrigger(
      Intent intent,
      Callback callback
  );
}
