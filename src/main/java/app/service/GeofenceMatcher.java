/*
 * Records debug notification-status rows that explain how each geotrigger update was judged, and
 * rotates those rows between match runs. The report methods pass each update through shouldNotify
 * and then saveNotification, which computes a distance and inserts a NotificationRecord through
 * the database holder. The finish methods close a run: they drop rows older than the previous run
 * and mark the latest rows as previous. For geofences they also store each such row's distance to
 * a pending location and save the first pending location as the last one acquired.
 */
package app.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.device.Clock;
import app.storage.NotificationStatusStore;
import app.util.None;
import app.util.Option;
import app.util.Present;
import common.geo.CommonUtils;
import app.PlotConfig;
import app.api.AppConfig;
import app.contract.DeviceInfoProvider;
import app.api.GeotriggerStore;
import app.api.NotificationStore;
import app.repository.DatabaseHolder;
import app.model.ContextualPageUpdate;
import app.model.GeoLocation;
import app.model.MatchEntry;
import app.model.MatchType;
import app.model.NotificationRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class GeofenceMatcher implements ReceiverMarker {

	public final NotificationStore settings;
	public final Clock clock;
	public final PlotConfig plotConfig;
	public final GeotriggerStore matchOptions;
	public final boolean debugLogging;
	public final Context context;
	public final DatabaseHolder database;
	public final AppConfig stateStore;
	public final DeviceInfoProvider deviceInfo;

	/**
	 * Queue read by finishGeofenceMatchRun, which measures distances against its last element and
	 * then keeps at least one element, handing the first to the state store.
	 */
	public LinkedList<GeoLocation> pendingMatches;

	public GeofenceMatcher(final DatabaseHolder database, final AppConfig stateStore,
					final DeviceInfoProvider deviceInfo, final NotificationStore settings, final Clock clock,
					final PlotConfig plotConfig, final Context context,
					final GeotriggerStore matchOptions, final boolean debugLogging) {
		// Every dependency but context is required; a null one throws NullPointerException before
		// any field is set.
		if (database == null) {
			throw new NullPointerException();
		} else if (stateStore == null) {
			throw new NullPointerException();
		} else if (deviceInfo == null) {
			throw new NullPointerException();
		} else if (settings == null) {
			throw new NullPointerException();
		} else if (clock == null) {
			throw new NullPointerException();
		} else if (plotConfig == null) {
			throw new NullPointerException();
		} else if (matchOptions == null) {
			throw new NullPointerException();
		}
		this.debugLogging = debugLogging;
		this.database = database;
		this.stateStore = stateStore;
		this.deviceInfo = deviceInfo;
		this.settings = settings;
		this.clock = clock;
		this.plotConfig = plotConfig;
		this.matchOptions = matchOptions;
		this.context = context;
		this.pendingMatches = new LinkedList<GeoLocation>();
	}

	/**
	 * Picks one of four messages from the two flags; for example, currentlyInGeofence true and
	 * monitoredPreviously false gives the EXIT_STILL_IN_GEOFENCE message. Nothing is saved when
	 * shouldNotify rejects the update.
	 */
	public final void reportMatch(final ContextualPageUpdate update, final boolean currentlyInGeofence,
							 final boolean monitoredPreviously, final GeoLocation currentLocation, final boolean isSnappedLocation) {
		if (shouldNotify(update)) {
			if (currentlyInGeofence && monitoredPreviously) {
				saveNotification(update, MatchType.ENTER_STILL_IN_GEOFENCE.getMessage(isSnappedLocation), currentLocation);
			}
			else if (currentlyInGeofence) {
				saveNotification(update, MatchType.EXIT_STILL_IN_GEOFENCE.getMessage(isSnappedLocation), currentLocation);
			}
			else if (monitoredPreviously) {
				saveNotification(update, MatchType.ENTER_NOT_IN_GEOFENCE.getMessage(isSnappedLocation), currentLocation);
			}
			else {
				saveNotification(update, MatchType.EXIT_NOT_IN_GEOFENCE.getMessage(isSnappedLocation), currentLocation);
			}
		}
	}

	/**
	 * Ends a beacon run by stamping its UTC time and rotating the beacon rows of
	 * notification_status.
	 */
	public final void finishBeaconMatchRun() {
		if (this.debugLogging) {
			this.stateStore.putDate("PLOT_LAST_BEACON_MATCH_RUN", this.clock.utcCalendar().getTime());
			SQLiteDatabase db = this.database.getDbHelper().getDatabase();

			// The delete must run before the update: it drops rows left at 0 by the run before,
			// and swapping the two would also delete the rows just demoted from 1.
			db.execSQL("DELETE FROM notification_status where is_latest_match_run = 0 and type='Beacon' ");
			db.execSQL("UPDATE notification_status set is_latest_match_run = 0 where is_latest_match_run = 1 and type='Beacon' ");
		}
	}

	public final boolean areNotificationsEnabled() {
		return androidx.core.app.NotificationManagerCompat.from(this.context).areNotificationsEnabled();
	}

	/**
	 * Unlike reportMatch, the message comes straight from each entry's match type; entries
	 * rejected by shouldNotify are skipped one by one.
	 */
	public final void reportMatches(final List<MatchEntry> entries, final GeoLocation currentLocation) {
		for (final MatchEntry entry : entries) {
			if (shouldNotify(entry.contextualPageUpdate)) {
				saveNotification(entry.contextualPageUpdate, entry.matchType.message, currentLocation);
			}
		}
	}

	public final void logPermissionFailure(boolean fail) {
		if (this.debugLogging) {
			this.stateStore.putSetting("PLOT_MATCH_RUN_FAILED_DUE_TO_LOCATION_PERMISSION", fail ? "true" : "false");
		}
	}

	public final void finishGeofenceMatchRun() {
		if (this.debugLogging) {
			Option<GeoLocation> matchedLocation = None.NONE;
			this.stateStore.putDate("PLOT_PLOT_LAST_GEOFENCE_MATCH_RUN", this.clock.utcCalendar().getTime());
			SQLiteDatabase db = this.database.getDbHelper().getDatabase();
			db.execSQL("DELETE FROM notification_status where is_latest_match_run = 0 and type='Geofence' ");
			db.execSQL("UPDATE notification_status set is_latest_match_run = 0 where is_latest_match_run = 1 and type='Geofence' ");

			if (!this.pendingMatches.isEmpty()) {
				matchedLocation = new Present<>(this.pendingMatches.getLast());
			}

			// After the rotation, flag 0 marks exactly the rows of the run that just finished, so
			// only those get distances.
			if (!matchedLocation.isEmpty()) {
				Cursor db_result = this.database.getDbHelper().getDatabase()
						.rawQuery("SELECT * FROM notification_status where is_latest_match_run = 0 and type='Geofence'", new String[]{});

				List<NotificationRecord> notifications;

				try {
					notifications = new ArrayList<NotificationRecord>();

					while (db_result.moveToNext()) {
						notifications.add(NotificationStatusStore.fromCursor(db_result));
					}
				} finally {
					db_result.close();
				}

				// Store each record's distance to the most recent location
				for (NotificationRecord notification : notifications) {
					double distance = CommonUtils.haversineDistance(
							notification.latitude,
							notification.longitude,
							matchedLocation.get().latitude,
							matchedLocation.get().longitude
					);

					// The distance is cast to int before storage, so 12.9 is stored as 12.
					this.database.getDbHelper().getDatabase()
							.execSQL("UPDATE notification_status set distance = ? where id = ?", new Object[]{(int) distance, notification.id});
				}
			}

			// Example: with pending locations A, B and C, distances are measured to C, C is
			// dropped, and A is saved as the last location acquired; a single element is never
			// removed.
			if (this.pendingMatches.size() > 1) {
				this.pendingMatches.removeLast();
			}

			if (this.pendingMatches.size() > 0) {
				GeoLocation geoLocation = this.pendingMatches.getFirst();

				this.stateStore.setLastLocationAcquired(geoLocation);
			}
		}
	}

	public final void logLocationFailure(boolean fail) {
		if (this.debugLogging) {
			this.stateStore.putSetting("PLOT_MATCH_RUN_FAILED_DUE_TO_LOCATION", fail ? "true" : "false");
		}
	}

	/**
	 * Only rows of the latest run with this id change, and nothing changes while the system has
	 * notifications disabled for the app.
	 */
	public final void updateReason(String notificationId, String reason) {
		if (areNotificationsEnabled()) {
			this.database.getDbHelper().getDatabase()
					.execSQL("UPDATE notification_status set reason = ? where is_latest_match_run = 1 and id = ?", new String[]{reason, notificationId});
		}
	}

	/**
	 * Gate shared by every report path: false when debug logging is off or the update is
	 * suppressed or inactive.
	 */
	public final boolean shouldNotify(final ContextualPageUpdate update) {
		if (!this.debugLogging) {
			return false;
		} else if (update.suppressed) {
			return false;
		} else if (update.inactive) {
			return false;
		}

		return true;
	}

	public final void reportInaccurateMatch(final ContextualPageUpdate update, final boolean currentlyInGeofence,
									   final boolean monitoredPreviously, final boolean isSnappedLocation, final GeoLocation currentLocation) {
		// Skipped updates are never recorded; an unsnapped location gets the inaccurate-location
		// message, while a snapped one is classified like an ordinary match.
		if (update.skipped)
			return;

		if (!isSnappedLocation) {
			if (shouldNotify(update)) {
				saveNotification(update, MatchType.INACCURATE_LOCATION.message, currentLocation);
			}
		}
		else {
			reportMatch(update, currentlyInGeofence, monitoredPreviously, currentLocation, isSnappedLocation);
		}
	}

	public final void saveNotification(final ContextualPageUpdate update, String message, final GeoLocation currentLocation) {
		// Does not consult shouldNotify, so callers must; the distance runs from the update's
		// location to the current one.
		double distance = CommonUtils.distanceBetween(update.location, currentLocation);

		// The row is written in both branches, but when notifications are disabled its message
		// records missing permission instead of the match result.
		if (areNotificationsEnabled()) {
			this.database.insert(new NotificationRecord(update, distance, message));
		}
		else {
			this.database.insert(new NotificationRecord(update, distance, MatchType.NO_NOTIFICATION_PERMISSIONS.message));
		}
	}

	public interface MatchListener {
	}
}
