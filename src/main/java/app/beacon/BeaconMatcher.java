/*
 * Runs one beacon match run. Given the beacons just entered and exited and the current location,
 * it loads nearby candidate notifications and sorts each one into contextual-page, immediate,
 * dwell or exit handling. It then hands the resulting set to the MatchingHandler for delivery.
 * Region state kept in the GeotriggerStore, used as a RegionStateStore, links one run to the next:
 * active and leave ids decide which candidates are queried and which count as exits, and the
 * stored entered ids carry exit-triggered matches forward. Every candidate is also reported to the
 * GeofenceMatcher, and an optional Firebase trace times the run.
 */
package app.beacon;

import android.content.Context;

import com.google.firebase.perf.FirebasePerformance;

import app.Callback;
import app.api.GeotriggerStore;
import app.model.BeaconId;
import app.model.ContextualPage;
import app.model.ContextualPageUpdate;
import app.model.GeoLocation;
import app.geofence.monitor.GeofencePerformanceMetrics;
import app.service.GeofenceMatcher;
import app.service.NotificationMarker;
import app.service.ReceiverMarker;
import app.service.ServiceMarker;
import app.storage.ContextualPageStorage;
import app.storage.NotificationDao;
import app.storage.NotificationStatusStore;
import app.storage.RegionStateStore;
import app.util.Logger;
import app.util.Option;
import app.common.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BeaconMatcher implements NotificationMarker {

    public static final String TAG = "d.j.a.a.a.q.n";

    public final NotificationDao matchCache;
    public final GeotriggerStore beaconStore;
    public final ServiceMarker notifier;
    public final Context context;
    public final ContextualPageStorage eventLogger;
    public final GeofencePerformanceMetrics traceMetrics;
    public final ReceiverMarker notificationHandler;

    public BeaconMatcher(NotificationDao matchCache, GeotriggerStore beaconStore,
                         ServiceMarker notifier, Context context,
                         ContextualPageStorage eventLogger,
                         GeofencePerformanceMetrics traceMetrics,
                         ReceiverMarker notificationHandler) {
        this.matchCache = matchCache;
        this.beaconStore = beaconStore;
        this.notifier = notifier;
        this.context = context;
        this.eventLogger = eventLogger;
        this.traceMetrics = traceMetrics;
        this.notificationHandler = notificationHandler;
    }

    public final void processBeacons(Collection<BeaconId> entered,
                                     Collection<BeaconId> exited,
                                     Callback callback,
                                     GeoLocation GeoLocation,
                                     Option<ContextualPage> contextualPage) {
        Collection<ContextualPageUpdate> updates;
        Logger.logDebug(context, contextualPage, TAG, "Found %d beacons entered, %d exited",
                entered.size(), exited.size());

        // tracing failures never interrupt the match run
        try {
            if (traceMetrics.enabled) {
                // A fresh trace is created for each run and kept on traceMetrics, so the
                // query-time metric and the stop call at the end reach the same trace.
                traceMetrics.beaconTrace = FirebasePerformance.getInstance().newTrace("beacon_match_run_trace");
                traceMetrics.beaconTrace.start();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        GeofenceMatcher matcher = (GeofenceMatcher) notificationHandler;
        // The clearing happens before the loop below calls reportMatch for every candidate of this
        // run.
        if (matcher.debugLogging) {
            ((NotificationStatusStore) matcher.database).dbHelper.getDatabase().execSQL(
                    "DELETE FROM notification_status where is_latest_match_run = 1 and type='Beacon'");
        }
        Set<String> currentlyActive = ((RegionStateStore) beaconStore).getAllIds(true);
        Set<String> timeIds = ((RegionStateStore) beaconStore).getLeaveIds(true);
        // The union of active and leave ids goes into the query alongside the location. The loop
        // below consults both sets again to decide which candidates not entered this run are
        // exits.
        Set<String> checkIds = new HashSet<>();
        checkIds.addAll(currentlyActive);
        checkIds.addAll(timeIds);

        Logger.logDebug(context, contextualPage, TAG, "Checking for beacon matches.");

        // Wall-clock time is measured around the query alone, and the result is stored as the
        // find_nearest_query_ms metric.
        long queryStart = System.currentTimeMillis();

        updates = matchCache.queryNotifications(GeoLocation, 100, true, true,
                checkIds, ((MatchingHandler) notifier).createListener());

        long elapsed = System.currentTimeMillis() - queryStart;
        try {
            if (traceMetrics.enabled) {
                traceMetrics.beaconTrace.putMetric("find_nearest_query_ms", elapsed);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        (new Object[1])[0] = updates;

        // Collects what will be offered this run. It later gains leave-fired exit matches and
        // whatever updateDwellingMatches returns, and loses whatever removeStaleLeaves returns.
        Set<ContextualPageUpdate> immediateResponses = new HashSet<>();

        // Exit-triggered candidates whose beacon was just entered are not offered now. Their ids
        // are stored as entered ids, so leaving can fire them in a later run.
        Set<ContextualPageUpdate> enterMatches = new HashSet<>();
        Set<ContextualPageUpdate> dwellMatches = new HashSet<>();
        Set<ContextualPageUpdate> exitMatches = new HashSet<>();

        // Every candidate is reported through reportMatch at the end of its iteration, whichever
        // set it lands in, with entering and !exit as flags.
        for (ContextualPageUpdate update : updates) {
            // Entered is tested first, so a beacon present in both the entered and exited
            // collections is treated as entered.
            boolean entering = isInRegion(update, entered);
            if (entering) {
                // Contextual-page candidates are stored through replaceContextualPage and join no
                // match set.
                if (update.isContextualPage) {
                    eventLogger.replaceContextualPage(update);
                } else if (update.exit) {
                    enterMatches.add(update);
                } else if (update.dwellingMinutes > 0) {
                    dwellMatches.add(update);
                } else {
                    immediateResponses.add(update);
                }
            } else if (isInRegion(update, exited)) {
                // For an exited beacon, an exit-triggered candidate counts only if its id is still
                // active, and any other candidate counts only if its id is in the leave set.
                if ((update.exit && currentlyActive.contains(update.getId())) ||
                        (!update.exit && timeIds.contains(update.getId()))) {
                    exitMatches.add(update);
                }
            } else {
                // Candidates matching neither collection become exits when the store still lists
                // their id, even though no beacon event names them this run.
                if (currentlyActive.contains(update.getId()) || timeIds.contains(update.getId())) {
                    exitMatches.add(update);
                }
            }
            ((GeofenceMatcher) notificationHandler).reportMatch(update, entering, !update.exit,
                    GeoLocation, true);
        }

        // This copy must be taken before setEnteredIds overwrites the stored set; in the other
        // order it would start from this run's own entries and end up empty, so no leave would
        // fire. Example: stored {A, B} and this run enters exit-triggered A, so leaveIds becomes
        // {B} and entries becomes {A}.
        Set<String> leaveIds = new HashSet<>(((RegionStateStore) beaconStore).getEnteredIds(true));
        Set<String> entries = new HashSet<>();
        for (ContextualPageUpdate update : enterMatches) {
            leaveIds.remove(update.getId());
            entries.add(update.getId());
            (new Object[1])[0] = update.getId();
        }
        List<ContextualPageUpdate> removeOnLeave = new ArrayList<>();

        // previously entered exit-triggered matches that are no longer entered fire now
        for (String leavingId : leaveIds) {
            for (ContextualPageUpdate match : exitMatches) {
                // Only exit-triggered matches fire on leave. An exitMatches entry with exit false
                // that shares the id is skipped.
                if (match.getId().equals(leavingId) && match.exit) {
                    removeOnLeave.add(match);
                }
            }
        }

        ((RegionStateStore) beaconStore).setEnteredIds(entries, true);

        immediateResponses.addAll(removeOnLeave);
        // Dwell candidates are not offered directly. Only what updateDwellingMatches returns is
        // added.
        immediateResponses.addAll(((MatchingHandler) notifier).updateDwellingMatches(dwellMatches, true));

        // The returned updates are held back. removeAll below drops them using
        // ContextualPageUpdate equality.
        Set<ContextualPageUpdate> leavingEvents = ((RegionStateStore) beaconStore).removeStaleLeaves(
                immediateResponses, true);

        (new Object[1])[0] = timeIds;
        (new Object[1])[0] = leavingEvents;

        immediateResponses.removeAll(leavingEvents);

        // An empty result still records an offered count of zero and ends the run through
        // finishBeaconMatchRun. The non-empty branch does not call it here.
        if (!immediateResponses.isEmpty()) {
            List<ContextualPageUpdate> immediateList = CommonUtils.joinCollection(immediateResponses);
            Logger.logDebug(context, contextualPage, TAG, "Offering %s beacon notifications", immediateList.size());
            traceMetrics.recordNotificationsOffered(immediateList.size());
            ((MatchingHandler) notifier).dispatchMatches(immediateList, callback, contextualPage);
        } else {
            traceMetrics.recordNotificationsOffered(0);
            ((GeofenceMatcher) notificationHandler).finishBeaconMatchRun();
        }
        try {
            if (traceMetrics.enabled) {
                traceMetrics.beaconTrace.stop();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A candidate matches a beacon when its major is present and equal, and its minor is either
     * absent (any minor) or equal. A candidate with no major never matches, and an empty
     * collection matches nothing. Example: major 5 with no minor matches beacon 5/12, while major
     * 5 with minor 3 does not.
     */
    public static boolean isInRegion(ContextualPageUpdate update, Collection<BeaconId> entered) {
        for (BeaconId myRegion : entered) {
            int major = myRegion.major;
            int minor = myRegion.minor;
            if (!update.major.isEmpty() && update.major.get() == major) {
                if (update.minor.isEmpty() || update.minor.get() == minor) {
                    return true;
                }
            }
        }
        return false;
    }

}
