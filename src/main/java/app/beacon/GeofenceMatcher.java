package app.beacon;

import android.content.Context;

import app.Callback;
import app.api.AppConfig;
import app.contract.DeviceInfoProvider;
import app.api.GeotriggerStore;
import app.geofence.monitor.GeofencePerformanceMetrics;
import app.model.ContextualPage;
import app.model.ContextualPageUpdate;
import app.model.GeoLocation;
import app.service.ReceiverMarker;
import app.service.ServiceMarker;
import app.storage.ContextualPageStorage;
import app.storage.NotificationDao;
import app.storage.NotificationStatusStore;
import app.storage.RegionStateStore;
import app.util.Logger;
import app.util.Option;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Computes matches which should be triggered based on geofences and the user's current location.
 */
@SuppressWarnings({"WeakerAccess"})
public final class GeofenceMatcher implements Flag {
  public final AppConfig regionStore;
  public final DeviceInfoProvider geofenceStore;
  public final GeotriggerStore geofenceDb;
  public final ContextualPageStorage notifier;
  public final Context context;
  public final ServiceMarker matchStore;
  /**
   * Location accuracy values at or below this threshold are always accepted as good enough for
   * checking for a match
   */
  public final float accuracyThreshold = 200;
  public final ReceiverMarker matchRecorder;
  public final GeofencePerformanceMetrics metrics;

  public GeofenceMatcher(
      DeviceInfoProvider geofenceStore,
      GeotriggerStore database,
      AppConfig regionStore,
      ServiceMarker matchStore,
      ContextualPageStorage notifier,
      GeofencePerformanceMetrics metrics,
      ReceiverMarker matchRecorder,
      Context context) {
    this.geofenceStore = geofenceStore;
    this.geofenceDb = database;
    this.context = context;
    this.regionStore = regionStore;
    this.matchStore = matchStore;
    this.metrics = metrics;
    this.notifier = notifier;
    this.matchRecorder = matchRecorder;
  }

  /**
   * Checks the geofences near the location for matches and dispatches any matches found
   */
  public final void matchGeofences(GeoLocation location, Callback callback, Option<ContextualPage> context) {
    Logger.logDebug(this.context, context, "GeofenceMatching", "Checking for geofence matches.");

    app.service.GeofenceMatcher history = (app.service.GeofenceMatcher) matchRecorder;
    // With debug logging on, the latest geofence run's status rows are deleted before this run
    // records new ones.
    if (history.debugLogging) {
      ((NotificationStatusStore) history.database).dbHelper.getDatabase()
          .execSQL("DELETE FROM notification_status where is_latest_match_run = 1 and type='Geofence'");
    }

    ((app.service.GeofenceMatcher) matchRecorder).pendingMatches.push(location);

    // Load the stored geofence id sets
    Set<String> allIds = ((RegionStateStore) geofenceDb).getAllIds(false);
    // Ids from both stored sets are passed to the query, so those geofences can show up in the
    // nearby results.
    Set<String> leaveIds = ((RegionStateStore) geofenceDb).getLeaveIds(false);
    long queryStartTimeMs = System.currentTimeMillis();

    Set<String> geofencesToSearch = new HashSet<>();
    geofencesToSearch.addAll(allIds);
    geofencesToSearch.addAll(leaveIds);
    List<ContextualPageUpdate> notificationsWithinRange =
        ((NotificationDao) geofenceStore).getNearbyNotificationsWithLimit(
            location, 100, true, geofencesToSearch, ((MatchingHandler) matchStore).createListener());

    long queryElapsedTime = System.currentTimeMillis() - queryStartTimeMs;
    // Metric errors are swallowed so they never stop matching.
    try {
      if (metrics.enabled) {
        metrics.geofenceTrace.putMetric("find_nearest_query_ms", queryElapsedTime);
      }
    } catch (Exception e) {
      e.getMessage();
    }

    Set<ContextualPageUpdate> allMatches = new HashSet<>();
    Set<ContextualPageUpdate> enterMatches = new HashSet<>();
    Set<ContextualPageUpdate> onDwellMatches = new HashSet<>();
    for (ContextualPageUpdate nearbyLocation : notificationsWithinRange) {
      // check if it's a "leave" match
      boolean isLeaveMatch = allIds.contains(nearbyLocation.getId());
      boolean isDepartMatch = leaveIds.contains(nearbyLocation.getId());
      // Accuracy up to 200 always passes. Above that it must be under twice the radius: 250 passes
      // for radius 150 (250 < 300) but not for radius 100.
      boolean isAccurateEnough = isAccurateEnough(location, nearbyLocation);
      // Geofences in either stored set use the exit range, which widens with poor accuracy and
      // skips the accuracy gate.
      boolean isWithinRange = isWithinRange(
          nearbyLocation, location, isLeaveMatch || isDepartMatch, isAccurateEnough, context);

      // pendingUpdate is tested first, so such geofences are neither matched nor recorded as
      // entered, even when exit is set.
      if (isWithinRange) {
        // Geofences with a pending update are handed to the notifier instead of being matched
        if (nearbyLocation.pendingUpdate) {
          notifier.replaceContextualPage(nearbyLocation);
        // Departure geofences are only recorded as entered
        } else if (nearbyLocation.exit) {
          enterMatches.add(nearbyLocation);
        // Geofences with a dwell time go through the dwell queue first
        } else if (nearbyLocation.dwellingMinutes > 0) {
          onDwellMatches.add(nearbyLocation);
        } else {
          allMatches.add(nearbyLocation);
        }
      }

      ((app.service.GeofenceMatcher) matchRecorder).reportInaccurateMatch(
          nearbyLocation, isWithinRange, !nearbyLocation.exit, isAccurateEnough, location);
    }

    // Previously entered departure geofences that were not entered again in this run
    Set<String> previouslyEnteredIds =
        new HashSet<>(((RegionStateStore) geofenceDb).getEnteredIds(false));
    Set<String> updatedEnteredIds = new HashSet<>();
    for (ContextualPageUpdate notification : enterMatches) {
      // Departure geofences in range again leave previouslyEnteredIds, so only those missing from
      // this run reach the depart check below.
      previouslyEnteredIds.remove(notification.getId());
      updatedEnteredIds.add(notification.getId());
      Object[] objArr = new Object[1];
      objArr[0] = notification.getId();
    }

    // A previously entered departure geofence that is out of range now is a depart match
    List<ContextualPageUpdate> extraLeaveMatches = new ArrayList<>();
    // An entered id whose geofence is not among the nearby results is neither matched nor kept in
    // updatedEnteredIds, so it is forgotten.
    for (String id : previouslyEnteredIds) {
      // try to find the corresponding geofence
      for (ContextualPageUpdate notification : notificationsWithinRange) {
        if (!notification.getId().equals(id)) {
          continue;
        }

        if (notification.exit) {
          boolean isAccurate = isAccurateEnough(location, notification);
          // make sure we are still within the distance of the depart geofence
          boolean isWithinLeaveRange = isWithinRange(notification, location, true, isAccurate, context);
          // The geofence stays entered until the distance passes the exit range; only then is a
          // depart match added.
          if (isWithinLeaveRange) {
            updatedEnteredIds.add(id);
          } else {
            extraLeaveMatches.add(notification);
          }
        }
      }
    }

    // Set the entered ids in the db
    ((RegionStateStore) geofenceDb).setEnteredIds(updatedEnteredIds, false);

    // Leave and dwell matches are added before removeStaleLeaves, so that filter sees every
    // candidate.
    allMatches.addAll(extraLeaveMatches);
    // Add the dwell matches returned by the match store
    allMatches.addAll(((MatchingHandler) matchStore).updateDwellingMatches(onDwellMatches, false));

    // Remove the matches reported by the region store
    allMatches.removeAll(((RegionStateStore) geofenceDb).removeStaleLeaves(allMatches, false));

    if (allMatches.isEmpty()) {
      // Without matches the geofence match run still needs to be closed
      metrics.putNotificationsOffered(0);
      ((app.service.GeofenceMatcher) matchRecorder).finishGeofenceMatchRun();
    } else {
      List<ContextualPageUpdate> cleanedMatches =
          d.e.a.a.e.c.a.c_2.a(d.e.a.a.e.c.a.c_2.b(allMatches));

      metrics.putNotificationsOffered(cleanedMatches.size());

      // Dispatch the matches
      ((MatchingHandler) matchStore).dispatchMatches(cleanedMatches, callback, context);
    }

    try {
      if (metrics.enabled) {
        metrics.geofenceTrace.stop();
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /** Checks to see if the location is within the match range */
  public final boolean isWithinRange(
      ContextualPageUpdate geofence,
      GeoLocation location,
      boolean checkLeaveOutsideRange,
      boolean isAccurateEnough,
      Option<ContextualPage> context) {
    // The match range is the radius plus a margin of a tenth of the radius, between 50 and 250

    double matchRangeNumerator = Math.max(Math.min(geofence.radius / 10, 250), 50);
    // Examples: radius 100 gives a margin of 50 and a range of 150; radius 1000 gives 1100; radius
    // 5000 hits the cap at 5250.
    double matchRange =
        (double)geofence.radius + matchRangeNumerator;
    if (checkLeaveOutsideRange) {
      // Exit checks widen the margin by the accuracy once it is above 200. For example, radius 100
      // with accuracy 300 gives 100 + max(50, 300) = 400, while accuracy 150 keeps 150.
      double accuracyRange = location.accuracy <= accuracyThreshold ? 0 : location.accuracy;
      matchRange = (double)geofence.radius + Math.max(matchRangeNumerator, accuracyRange);
    }

    // Only enter checks are gated by accuracy; exit checks always measure the distance.
    if (!isAccurateEnough && !checkLeaveOutsideRange) {
      Logger.logDebug(this.context, context, "GeofenceMatching",
          "Not calculating distance to %s since location is not accurate enough compared to the match range: %f (match range: %d)",
          geofence.getId(), location.accuracy, geofence.radius);

      return false;
    }

    double distanceToLoc = common.geo.CommonUtils.distanceBetween(geofence.location, location);
    if (checkLeaveOutsideRange) {
      Logger.logDebug(this.context, context, "GeofenceMatching", "Distance to %s: %d (exit match range: %d)",
          geofence.getId(), (int) distanceToLoc, (int) matchRange);
    } else {
      Logger.logDebug(this.context, context, "GeofenceMatching", "Distance to %s: %d (match range: %d)",
          geofence.getId(),
          (int) distanceToLoc, (int) matchRange);
    }
    // The boundary is inclusive: a distance equal to the range matches.
    return distanceToLoc <= matchRange;
  }

  /**
   * Determines if the location is accurate enough to be checked against the geofence: either the
   * accuracy is within the threshold or below twice the geofence radius
   */
  public final boolean isAccurateEnough(GeoLocation location, ContextualPageUpdate geofence) {
    // This is an inaccuracy number, so we have "less accurate" as being
    // a higher number
    return (location.accuracy <= accuracyThreshold) || (location.accuracy < geofence.radius * 2);
  }
}
