/*
 * Reads location-based notifications and their campaigns from SQLite and builds
 * ContextualPageUpdate objects from them. queryNotifications runs a proximity query around a
 * GeoLocation, optionally unioned with explicitly named regions. It then drops rows outside
 * today's opening hours, outside campaign timespans, or excluded by segmentation, and reports
 * dropped ones to a NearbyListener. loadNotificationsByIds does the same for a known set of ids.
 * Both first collect IntermediateNotification records and the cooldown group, campaign and
 * notification ids they reference, close the cursor, bulk-load the related rows through the static
 * loaders, and let assembleNotifications attach them. setOffered writes the offered flag that the
 * proximity query filters on.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.common.CommonUtils;
import app.api.AppConfig;
import app.contract.DeviceInfoProvider;
import app.device.Clock;
import app.model.ContextualPageUpdate;
import app.model.CooldownGroup;
import app.model.GeoLocation;
import app.model.LatLng2;
import app.model.MatchEntry;
import app.model.MatchType;
import app.model.Segmentation;
import app.model.Timespan;
import app.service.NearbyListeners;
import core.text.StringUtils;
import app.util.None;
import app.util.Option;
import app.util.Present;
import app.util.SegmentationFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state besides its four injected collaborators; every method that reads rows closes its
 * cursor in a finally block before loading related tables.
 */
final public class NotificationDao implements DeviceInfoProvider {

    /**
     * Two format slots: the first takes the weekday opening-hours column name, the second a WHERE
     * prefix that opens a parenthesis the trailing ") " closes. Bind order is lat, lon for
     * is_inside, then lat, lat, lon, lon for distance, then the offered value, local millis twice
     * for the campaign window, and the row limit. The inner select takes coordinates and
     * match_range from polygon rows when present, so one notification yields a row per polygon
     * row. distance is a squared degree difference used only for ordering, after rows inside the
     * bounding box.
     */
    public static String nearbyNotificationsQuery = "SELECT * FROM ( " +
            "SELECT c.server_id campaign_id, geofence_id, experiment_id, " +
            "experiment_message_id, latitude, longitude, c.message, c.trigger_on_exit, c.dwelling_minutes, c.handler_type, " +
            "c.data, match_range, " +
            "CASE WHEN ((? BETWEEN (latitude - match_range_lat) AND (latitude + match_range_lat)) " +
            "AND (? between (longitude - match_range_long) AND (longitude + match_range_long))) " +
            "THEN 1 ELSE 0 " +
            "END is_inside, ((latitude - ?) * (latitude - ?) + (longitude - ?) * (longitude - ?)) distance, %s opening_hours, " +
            "n.id, beacon_major_id, beacon_minor_id, ignore_app_cooldown, region_label, s.key, s.value, s.property_type, s.operator, s.interval, s.occurrences, " +
            "coalesce(opening_hours_mon, opening_hours_tue, opening_hours_wed, opening_hours_thu, " +
            "opening_hours_fri, opening_hours_sat, opening_hours_sun) opening_hours_set, c.id, n.is_polygon " +
            "FROM (SELECT geofence_id, CASE WHEN p.latitude is null THEN n.latitude ELSE p.latitude END latitude, CASE WHEN p.longitude is null THEN n.longitude ELSE p.longitude END longitude, CASE WHEN p.match_range is null THEN n.match_range ELSE p.match_range END match_range, n.id, beacon_major_id, beacon_minor_id, " +
            "region_label, match_range_lat, match_range_long, opening_hours_mon, opening_hours_tue, " +
            "opening_hours_wed, opening_hours_thu, opening_hours_fri, opening_hours_sat, " +
            "opening_hours_sun, offered,beacon_uuid, campaignid, is_polygon FROM notification n LEFT JOIN polygon p on p.notification_internal_id = n.id) n " +
            "JOIN campaign c ON n.campaignid=c.id " +
            "LEFT JOIN segmentation_property s ON c.id = s.campaignid " +
            "WHERE %s (" +
            "((offered = 0) OR (offered is NULL) OR (offered = ?)) " +
            "AND (((? >= c.campaign_start_timestamp) OR (c.campaign_start_timestamp IS NULL)) " +
            "AND ((? <= c.campaign_end_timestamp) OR (c.campaign_end_timestamp IS NULL))))" +
            ") " +
            "ORDER BY is_inside desc, distance " +
            "LIMIT ?" +
            ") ";

    /**
     * Supplies local millis for the campaign window and timespan filter, and the current Date for
     * opening-hours checks.
     */
    public final Clock clock;
    /**
     * Source of the SQLiteDatabase used by every instance query; the static loaders take the
     * database as a parameter instead.
     */
    public final DatabaseHelper databaseProvider;
    /**
     * Read only in queryNotifications, where it is cast to SettingsStore, so the injected
     * AppConfig must be that type at runtime.
     */
    public final AppConfig preferences;
    /**
     * Resolves segmentation checks that SegmentationFilter.isFiltered leaves pending, returning
     * further campaign ids to exclude.
     */
    public final SegmentationFilter segmentationFilter;

    public NotificationDao(Clock clock, DatabaseHelper databaseProvider, AppConfig preferences,
                           SegmentationFilter segmentationFilter) {
        this.clock = clock;
        this.databaseProvider = databaseProvider;
        this.preferences = preferences;
        this.segmentationFilter = segmentationFilter;
    }

    /**
     * Groups timespan rows by campaign id, where the ids are the local campaign row ids turned
     * into strings, not server ids. A campaign with no timespan rows gets no map entry, and
     * callers treat a missing entry as unrestricted.
     */
    public static Map<String, List<Timespan>> loadTimespans(SQLiteDatabase db, Set<String> campaignIds) {
        // Returning early avoids building an IN clause with no parameters.
        if (campaignIds.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, List<Timespan>> timespans = new HashMap<>();

        // Each id is passed as a bind argument, and replaceParameters receives the count so the
        // PARAMETERS list matches the argument array.
        String query = CommonUtils.replaceParameters("SELECT campaignId, startTimestamp, endTimestamp FROM timespan WHERE campaignId IN (PARAMETERS);", campaignIds.size());
        Cursor cursor = db.rawQuery(query, campaignIds.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                String campaignId = cursor.getString(0);
                // A NULL start or end becomes None, which the timespan filter later reads as
                // open-ended; stored values are epoch milliseconds.
                Option<Date> startTimestamp = cursor.isNull(1) ? (Option<Date>) (Option) None.NONE : new Present<>(new Date(cursor.getLong(1)));
                Option<Date> endTimestamp = cursor.isNull(2) ? (Option<Date>) (Option) None.NONE : new Present<>(new Date(cursor.getLong(2)));
                Timespan timespan = new Timespan(startTimestamp, endTimestamp);
                // Lists are created lazily, so every list in the result holds at least one
                // timespan.
                List<Timespan> existingTimespans = timespans.get(campaignId);
                if (existingTimespans == null) {
                    existingTimespans = new ArrayList<>(2);
                    timespans.put(campaignId, existingTimespans);
                }
                existingTimespans.add(timespan);
            }
        } finally {
            cursor.close();
        }
        new StringBuilder("found timespans: ").append(timespans);
        return timespans;
    }

    /**
     * Returns key/value custom fields keyed by the notification's internal id; an id with no rows
     * has no entry, so callers must handle null.
     */
    public static Map<Integer, Map<String, String>> loadCustomRegionFields(SQLiteDatabase db, Set<Integer> notificationIds) {
        if (notificationIds.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<Integer, Map<String, String>> allFields = new HashMap<>();
        String query = CommonUtils.replaceParameters("SELECT notificationid, \"key\", value FROM custom_region_fields WHERE notificationid IN (PARAMETERS);", notificationIds.size());
        // rawQuery takes only string bind arguments, so the integer ids are converted one by one
        // in set iteration order.
        String[] args = new String[notificationIds.size()];
        int i = 0;
        for (Integer notificationId : notificationIds) {
            args[i] = notificationId.toString();
            ++i;
        }
        Cursor cursor = db.rawQuery(query, args);
        try {
            while (cursor.moveToNext()) {
                int notificationId = cursor.getInt(0);
                Map<String, String> notificationFields = allFields.get(notificationId);
                if (notificationFields == null) {
                    notificationFields = new HashMap<>();
                    allFields.put(notificationId, notificationFields);
                }
                // A repeated key for the same notification overwrites the earlier value, so the
                // last row read wins.
                notificationFields.put(cursor.getString(1), cursor.getString(2));
            }
        } finally {
            cursor.close();
        }
        return allFields;
    }

    /**
     * Unlike queryNotifications, applies no location, offered, campaign-window, beacon or
     * segmentation filtering, and drops rows outside opening hours without reporting them.
     * Timespans are attached but not checked. The result keeps the first row per internal id.
     */
    public final Collection<ContextualPageUpdate> loadNotificationsByIds(Collection<Integer> notificationIds) {
        List<IntermediateNotification> l = new ArrayList<>(notificationIds.size());
        // Builds a comma-separated id list for the IN clause, e.g. ids 3 and 7 give "3,7"; the
        // index check keeps the trailing comma off.
        StringBuilder idsArrayString = new StringBuilder(notificationIds.size());
        {
            int index = 0;
            for (final Integer id : notificationIds) {
                idsArrayString.append(id.intValue());
                if (index < notificationIds.size() - 1) {
                    idsArrayString.append(",");
                }
                ++index;
            }
        }
        // Column positions in this select (0 internal_id up to 27 is_polygon) are what the literal
        // indexes below and the readNotification call rely on. The query does not join polygon, so
        // coordinates come from the notification row itself.
        String query = String.format("SELECT n.id internal_id, c.server_id campaign_id, n.geofence_id region_id, experiment_id, experiment_message_id, " +
                "latitude, longitude, match_range, beacon_uuid, beacon_major_id, beacon_minor_id, c.message, " +
                "%s opening_hours, c.handler_type, c.data, c.trigger_on_exit, c.dwelling_minutes, " +
                "ignore_app_cooldown, region_label, s.key, s.value, s.property_type, s.operator, " +
                "s.interval, s.occurrences, " +
                "coalesce(opening_hours_mon, opening_hours_tue, opening_hours_wed, opening_hours_thu, " +
                "opening_hours_fri, opening_hours_sat, opening_hours_sun) opening_hours_set, " +
                "c.id, n.is_polygon " +
                "FROM notification n " +
                "JOIN campaign c ON n.campaignid=c.id LEFT JOIN segmentation_property s ON c.id=s.campaignid " +
                "WHERE n.id IN (%s)", currentOpeningHoursColumn(), idsArrayString.toString());
        // The same campaign server id can appear in several rows; sets keep each id once for the
        // bulk loads.
        Set<String> cooldownGroups = new HashSet<>();
        Set<Integer> notificationIdSet = new HashSet<>(notificationIds.size());
        // The app-wide cooldown id is always requested, so the cooldown IN list is never empty and
        // assembleNotifications can find the app-wide group.
        cooldownGroups.add("00000000000000000000000000000000");
        Set<String> campaignIds = new HashSet<>();
        final Map<String, Map<String, Segmentation>> campaignSegmentations = new HashMap<>();
        SQLiteDatabase db = databaseProvider.getDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            // go through the result rows and collect campaigns, segmentations and notifications
            while (cursor.moveToNext()) {
                // Column 19 is s.key, which is NULL when the LEFT JOIN found no segmentation
                // property for the campaign.
                if (!cursor.isNull(19)) {
                    String campaignId = cursor.getString(1);
                    if (!campaignSegmentations.containsKey(campaignId)) {
                        campaignSegmentations.put(campaignId, new HashMap<String, Segmentation>());
                    }
                    String label = cursor.getString(19);
                    // Passes key, value, operator (22), property type (21), interval (23) and
                    // occurrences (24); the order matches the call in queryNotifications. A
                    // repeated key replaces the earlier Segmentation here.
                    campaignSegmentations.get(campaignId).put(label, Segmentation.create(label, cursor.getString(20), cursor.getInt(22), cursor.getInt(21), cursor.isNull(23) ? (Option<Integer>) (Option) None.NONE : new Present<>(cursor.getInt(23)), cursor.isNull(24) ? (Option<Integer>) (Option) None.NONE : new Present<>(cursor.getInt(24))));
                }

                // The segmentation join repeats a notification once per property row; only the
                // first row per internal id becomes a notification, while segmentations above are
                // gathered from every row.
                if (!notificationIdSet.contains(cursor.getInt(0))) { // ensure we already have not added the notification
                    // opening hours handling
                    Integer openingHours;
                    if (cursor.isNull(12)) {
                        openingHours = null;
                    } else {
                        openingHours = cursor.getInt(12);
                    }
                    boolean ignoreAppCooldowns = cursor.getInt(17) != 0;
                    // Column 25 is the coalesce over all seven weekday columns, so it is non-null
                    // when any day has opening hours.
                    boolean openingHoursSet = !cursor.isNull(25);

                    // is within opening hours: remember this notification
                    if (isWithinOpeningHours(openingHours, openingHoursSet)) {
                        // The index arguments map onto this query's layout: handler_type 13,
                        // experiment 3/4, campaign 1, region 2, lat/lon 5/6, beacon 9/10, message
                        // 11, data 14, label 18, range 7, exit 15, dwell 16, id 0, polygon 27.
                        ContextualPageUpdate notification = readNotification(cursor, 13, 3, 4, 1, 2, 5, 6, 9, 10, 11, 14, 18, 7, 15, 16, 0, 27);
                        long campaignIdLong = cursor.getLong(26);
                        notificationIdSet.add(notification.internalId);
                        cooldownGroups.add(notification.campaignId);
                        cooldownGroups.add(notification.cooldownGroupId());
                        // remember referenced campaign ids
                        if (!openingHoursSet) { // if the campaign does not contain opening hours tracking, we need to filter by timespan
                            campaignIds.add(Long.toString(campaignIdLong));
                        }
                        l.add(new IntermediateNotification(notification, ignoreAppCooldowns, campaignIdLong));
                    } /* else: outside opening hours */
                }
            }
        } finally {
            // The cursor is closed before the three follow-up queries run on the same database.
            cursor.close();
        }
        // load all referenced cooldown groups, timespans and custom fields
        return assembleNotifications(l,
                loadCooldownGroups(db, cooldownGroups),
                loadTimespans(db, campaignIds),
                loadCustomRegionFields(db, notificationIdSet),
                campaignSegmentations);
    }

    /**
     * Pairs a notification with the data needed between the query and assembly: whether to skip
     * the app-wide cooldown and the local campaign row id.
     */
    private static final class IntermediateNotification {
        public final ContextualPageUpdate notification;
        public final boolean ignoreAppCooldown;
        /**
         * Local campaign row id (c.id), used as the timespan map key after Long.toString; distinct
         * from notification.campaignId, which holds the server id.
         */
        public final long campaignId;

        public IntermediateNotification(ContextualPageUpdate notification, boolean ignoreAppCooldown, long campaignId) {
            this.notification = notification;
            this.ignoreAppCooldown = ignoreAppCooldown;
            this.campaignId = campaignId;
        }

        @Override
        public final String toString() {
            return StringUtils.appendAndBuild(new StringBuilder("IntermediateNotification{ignoreAppCooldown=").append(ignoreAppCooldown).append(", notification="), notification, '}');
        }
    }

    /**
     * Sets the offered flag on the given notification ids; an empty collection writes nothing. The
     * ids are joined into the IN list the same way as in loadNotificationsByIds.
     */
    public final void setOffered(Collection<Integer> ids, boolean offered) {
        if (ids.isEmpty()) {
            return;
        }
        StringBuilder idsArrayString = new StringBuilder(ids.size());
        {
            int index = 0;
            for (final Integer id : ids) {
                idsArrayString.append(id.intValue());
                if (index < ids.size() - 1) {
                    idsArrayString.append(",");
                }
                ++index;
            }
        }

        SQLiteDatabase db = databaseProvider.getDatabase();
        // The flag is stored as 1 or 0, the values the proximity query compares against.
        Cursor c = db.rawQuery(String.format("UPDATE notification  SET offered=? WHERE id IN (%s)", idsArrayString.toString()), new String[]{String.valueOf(offered ? 1 : 0)});
        // A rawQuery cursor does not run its statement until it is moved, so this moveToFirst is
        // what applies the update.
        c.moveToFirst();
        c.close();
    }

    /**
     * Fixes the proximity query at 100 results, passes markAsOffered as true and forBeacons as
     * false.
     */
    public final List<ContextualPageUpdate> getNearbyNotifications(final GeoLocation geoLocation, Collection<String> regions, final NearbyListeners.NearbyListener nearbyListener) {
        return getNearbyNotificationsWithLimit(geoLocation, 100, true, regions, nearbyListener);
    }

    /**
     * Always queries geofences, never beacons, by passing forBeacons as false.
     */
    public final List<ContextualPageUpdate> getNearbyNotificationsWithLimit(final GeoLocation geoLocation, int limit, boolean markAsOffered, Collection<String> regions, final NearbyListeners.NearbyListener nearbyListener) {
        return queryNotifications(geoLocation, limit, markAsOffered, false, regions, nearbyListener);
    }

    /**
     * Builds one notification from the current cursor row using caller-supplied column indexes, so
     * one reader serves queries with different column layouts. The cooldown, timespan and
     * segmentation lists and the custom field map start empty and mutable for
     * assembleNotifications to fill.
     */
    public static ContextualPageUpdate readNotification(Cursor c,
                                                        final int pageTypeColumnIndex,
                                                        final int experimentIdCid,
                                                        final int experimentMessageIdColumnIndex,
                                                        final int campaignIdColumnIndex,
                                                        final int regionIdColumnIndex,
                                                        final int latColumnIndex,
                                                        final int lonColumnIndex,
                                                        final int beaconMajorColumnIndex,
                                                        final int beaconMinorColumnIndex,
                                                        final int messageColumnIndex,
                                                        final int dataColumnIndex,
                                                        final int regionLabelColumnIndex,
                                                        final int matchRangeColumnIndex,
                                                        final int triggerOnExitColumnIndex,
                                                        final int dwellTimeColumnIndex,
                                                        final int internalIdColumnIndex,
                                                        final int isPolygonColumnIndex) {
        // handler_type is narrowed to a byte and compared with 4, 2, 3 and 5 to set four separate
        // flags in the constructor.
        byte pageType = (byte) c.getShort(pageTypeColumnIndex);
        Option<String> experimentId;
        Option<Integer> experimentMessageId;
        // The experiment message id is read only when an experiment id exists; otherwise both stay
        // None together, even if the message id column holds a value.
        if (!c.isNull(experimentIdCid)) {
            experimentId = new Present<>(c.getString(experimentIdCid));
            experimentMessageId = new Present<>(c.getInt(experimentMessageIdColumnIndex));
        } else {
            experimentId = (Option<String>) (Option) None.NONE;
            experimentMessageId = (Option<Integer>) (Option) None.NONE;
        }
        String campaignId = c.getString(campaignIdColumnIndex);
        // The campaign's server id also becomes a one-element list, and integer flags such as
        // trigger_on_exit and is_polygon become true for any non-zero value.
        return new ContextualPageUpdate(campaignId, c.getString(regionIdColumnIndex), new LatLng2(c.getDouble(latColumnIndex), c.getDouble(lonColumnIndex)),
                c.isNull(beaconMajorColumnIndex) ? (Option<Integer>) (Option) None.NONE : new Present<>(c.getInt(beaconMajorColumnIndex)),
                c.isNull(beaconMinorColumnIndex) ? (Option<Integer>) (Option) None.NONE : new Present<>(c.getInt(beaconMinorColumnIndex)),
                c.getString(messageColumnIndex), new LinkedList<CooldownGroup>(),
                c.getString(dataColumnIndex), c.getString(regionLabelColumnIndex),
                c.getInt(matchRangeColumnIndex), c.getInt(triggerOnExitColumnIndex) != 0,
                c.getInt(dwellTimeColumnIndex), new LinkedList<Timespan>(),
                4 == pageType, 2 == pageType,
                3 == pageType, 5 == pageType,
                Collections.singletonList(campaignId),
                new LinkedList<Segmentation>(),
                c.getInt(internalIdColumnIndex), experimentId, experimentMessageId, new HashMap<String, String>(), c.getInt(isPolygonColumnIndex) != 0);
    }

    /**
     * Maps each found cooldown group id to its setting; ids with no row are simply absent. Callers
     * seed the id set with the app-wide id, so the IN list always has at least one parameter.
     */
    public static Map<String, CooldownGroup> loadCooldownGroups(SQLiteDatabase db, Set<String> cooldownGroupIds) {
        Map<String, CooldownGroup> cooldownGroups = new HashMap<>(cooldownGroupIds.size());
        Cursor cursor = db.rawQuery(CommonUtils.replaceParameters("SELECT id, value FROM cooldown_group WHERE id IN (PARAMETERS);", cooldownGroupIds.size()), cooldownGroupIds.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                int cooldownSetting = cursor.getInt(1);
                cooldownGroups.put(id, new CooldownGroup(id, cooldownSetting));
            }
        } finally {
            cursor.close();
        }
        return cooldownGroups;
    }

    /**
     * Runs the proximity (or beacon) query and filters in three passes: opening hours while
     * reading rows, then campaign timespans, then segmentation. Every rejected notification is
     * reported as a MatchEntry when the listener asks for notifications. The listener's onNearby
     * always receives the match list, which stays empty when shouldNotify is false.
     */
    public final List<ContextualPageUpdate> queryNotifications(final GeoLocation geoLocation,
                                                               int limit,
                                                               boolean markAsOffered,
                                                               boolean forBeacons, Collection<String> geofenceKeys,
                                                               final NearbyListeners.NearbyListener nearbyListener) {
        List<IntermediateNotification> l = new ArrayList<>(limit);
        List<MatchEntry> matches = new ArrayList<>();
        SQLiteDatabase db = databaseProvider.getDatabase();
        final Map<String, Map<String, Segmentation>> segmentations = new HashMap<>();

        int selectedCount = 0;
        // Read once up front, so every rejection in this call is either recorded or not,
        // consistently.
        boolean shouldNotify = nearbyListener.shouldNotify();

        Cursor c;

        Set<String> cooldownGroupIds = new HashSet<>();
        Set<String> campaignIds = new HashSet<>();
        Set<Integer> notificationIds = new HashSet<>();
        // Seeded with the app-wide cooldown id so the bulk load always finds that group when it
        // exists.
        cooldownGroupIds.add("00000000000000000000000000000000");
        long localTimeMillis = clock.localTimeMillis();
        final String segmentationQuery;
        String localMillis = String.valueOf(localTimeMillis);
        String openingHoursColumn = currentOpeningHoursColumn();
        StringBuilder beaconCondition;
        // The condition opens a parenthesis and ends with AND, forming the prefix for the second
        // slot of nearbyNotificationsQuery, which closes it.
        if (forBeacons) {
            beaconCondition = new StringBuilder("( beacon_uuid IS NOT NULL");
        } else {
            beaconCondition = new StringBuilder("( beacon_uuid IS NULL");
        }
        beaconCondition.append(" AND ");
        // Each region key must have the form "campaignServerId;geofenceId"; a key without a
        // semicolon makes keyparts[1] throw. Single quotes are doubled so the values stay inside
        // the SQL string literals.
        if (!geofenceKeys.isEmpty()) {
            // additionally select the given regions
            StringBuilder regionCondition = new StringBuilder();
            int index = 1;
            for (String geofenceKey : geofenceKeys) {
                String[] keyparts = geofenceKey.split(";");
                // For keys "a;1" and "b;2" the loop builds "( c.server_id='a' AND geofence_id='1'
                // ) OR ( c.server_id='b' AND geofence_id='2' )"; index counts how many separators
                // remain.
                StringUtils.appendAll(regionCondition, "( c.server_id='", keyparts[0].replace("'", "''"), "' AND geofence_id='", keyparts[1].replace("'", "''"));
                regionCondition.append("' )");
                if (index < geofenceKeys.size()) {
                    regionCondition.append(" OR ");
                    ++index;
                }
            }
            // Appends a second SELECT with the same columns after the limited nearby subquery,
            // filtered only by the region pairs. Named regions therefore come back regardless of
            // distance, beacon, offered state or campaign window, and these rows are not limited.
            // The four slots are filled in order: opening-hours column, beacon prefix,
            // opening-hours column, region condition.
            segmentationQuery = String.format(StringUtils.concat(new StringBuilder(), nearbyNotificationsQuery,
                    "UNION ALL SELECT c.server_id campaign_id, geofence_id, experiment_id, experiment_message_id, " +
                    "latitude, longitude, c.message, c.trigger_on_exit, c.dwelling_minutes, c.handler_type, " +
                    "c.data, match_range, " +
                    "CASE WHEN ((? BETWEEN (latitude - match_range_lat) AND (latitude + match_range_lat)) " +
                    "AND (? between (longitude - match_range_long) AND (longitude + match_range_long))) " +
                    "THEN 1 ELSE 0 " +
                    "END is_inside, ((latitude - ?) * (latitude - ?) + (longitude - ?) * (longitude - ?)) distance, %s opening_hours, " +
                    "n.id, beacon_major_id, beacon_minor_id, ignore_app_cooldown, region_label, s.key, s.value, s.property_type, s.operator, s.interval, s.occurrences, " +
                    "coalesce(opening_hours_mon, opening_hours_tue, opening_hours_wed, opening_hours_thu, " +
                    "opening_hours_fri, opening_hours_sat, opening_hours_sun) opening_hours_set, c.id, n.is_polygon" +
                    " FROM (SELECT geofence_id, CASE WHEN p.latitude is null THEN n.latitude ELSE p.latitude END latitude, CASE WHEN p.longitude is null THEN n.longitude ELSE p.longitude END longitude, CASE WHEN p.match_range is null THEN n.match_range ELSE p.match_range END match_range, n.id, beacon_major_id, beacon_minor_id, " +
                    "region_label, match_range_lat, match_range_long, opening_hours_mon, opening_hours_tue, " +
                    "opening_hours_wed, opening_hours_thu, opening_hours_fri, opening_hours_sat, " +
                    "opening_hours_sun, offered,beacon_uuid, campaignid, is_polygon FROM notification n LEFT JOIN polygon p on p.notification_internal_id = n.id) n " +
                    "JOIN campaign c ON n.campaignid=c.id " +
                    "LEFT JOIN segmentation_property s ON c.id = s.campaignid " +
                    "WHERE %s"),
                    openingHoursColumn, beaconCondition.toString(), openingHoursColumn, regionCondition.toString());
        } else {
            // Without named regions only the two slots of the base query need filling.
            segmentationQuery = String.format(nearbyNotificationsQuery, openingHoursColumn, beaconCondition.toString());
        }

        // Ten bind values in the placeholder order of nearbyNotificationsQuery. The row limit is
        // limit + 100, e.g. 200 for getNearbyNotifications, and it counts rows, not notifications,
        // since each segmentation property and polygon row adds one.
        c = db.rawQuery(segmentationQuery,
                new String[]{String.valueOf(geoLocation.latitude),
                        String.valueOf(geoLocation.longitude),
                        String.valueOf(geoLocation.latitude),
                        String.valueOf(geoLocation.latitude),
                        String.valueOf(geoLocation.longitude),
                        String.valueOf(geoLocation.longitude),
                        String.valueOf(markAsOffered ? 1 : 0),
                        localMillis,
                        localMillis,
                        String.valueOf(limit + 100)});
        try {
            while (c.moveToNext()) {
                // Counts every row read, including duplicates and rejected ones.
                ++selectedCount;
                boolean ignoreAppCooldowns = c.getInt(18) != 0;
                Integer openingHours = c.isNull(14) ? null : c.getInt(14);
                boolean openingHoursSet = !c.isNull(26);

                // Index arguments follow this query's layout: handler_type 9, experiment 2/3,
                // campaign 0, geofence 1, lat/lon 4/5, beacon 16/17, message 6, data 10, label 19,
                // range 11, exit 7, dwell 8, id 15, polygon 28.
                final ContextualPageUpdate notification = readNotification(c, 9, 2, 3, 0, 1, 4, 5, 16, 17, 6, 10, 19, 11, 7, 8, 15, 28);

                // Unlike loadNotificationsByIds, every row within opening hours is added,
                // including repeated rows of the same notification; assembleNotifications removes
                // repeats later.
                if (isWithinOpeningHours(openingHours, openingHoursSet)) {

                    // Column 27 is the local campaign row id, which keys the timespan lookup.
                    long campaignId = c.getLong(27);

                    cooldownGroupIds.add(notification.campaignId);
                    cooldownGroupIds.add(notification.cooldownGroupId());

                    // load timespan information if the related campaign does not contain opening hours tracking
                    if (!openingHoursSet) {
                        campaignIds.add(Long.toString(campaignId));
                    }
                    notificationIds.add(notification.internalId);
                    // SEGMENTATION
                    if (!c.isNull(20)) {
                        // Segmentations are grouped by the campaign's server id, the same id the
                        // segmentation filter below compares against.
                        final Map<String, Segmentation> campaignSegmentations;
                        if (segmentations.containsKey(notification.campaignId)) {
                            campaignSegmentations = segmentations.get(notification.campaignId);
                        } else {
                            campaignSegmentations = new HashMap<>();
                            segmentations.put(notification.campaignId, campaignSegmentations);
                        }
                        final String key = c.getString(20);
                        // Only the first row for each property key is kept; later rows with the
                        // same key are ignored.
                        if (!campaignSegmentations.containsKey(key)) {
                            final String value = c.getString(21);
                            int operator = c.getInt(23);
                            int propertyType = c.getInt(22);
                            Option<Integer> interval;
                            if (c.isNull(24)) {
                                interval = (Option<Integer>) (Option) None.NONE;
                            } else {
                                interval = new Present<>(c.getInt(24));
                            }
                            Segmentation segmentation = Segmentation.create(key, value, operator, propertyType, interval, c.isNull(25) ? (Option<Integer>) (Option) None.NONE : new Present<>(c.getInt(25)));
                            campaignSegmentations.put(segmentation.getKey(), segmentation);
                        }
                    }
                    // Every kept row becomes an IntermediateNotification at this point, before any
                    // timespan or segmentation check.
                    l.add(new IntermediateNotification(notification, ignoreAppCooldowns, campaignId));
                } else {
                    // outside opening hours
                    if (shouldNotify) {
                        // The notification is still built for reporting, even though it is not
                        // returned.
                        matches.add(new MatchEntry(notification, MatchType.OUTSIDE_OPENING_HOURS));
                    }
                }
            }
        } finally {
            c.close();
        }
        // load all cooldown groups
        Map<String, CooldownGroup> cooldownGroups = loadCooldownGroups(db, cooldownGroupIds);
        // Both the timespan and custom-field maps are loaded before filtering, so they may hold
        // entries for notifications the filters later drop.
        Map<String, List<Timespan>> timespans = loadTimespans(db, campaignIds);
        Map<Integer, Map<String, String>> customRegionFields = loadCustomRegionFields(db, notificationIds);
        // filter by timestamps
        {
            // Timespan pass: a notification stays when its campaign has no timespan entry or when
            // now falls inside at least one of its spans.
            List<IntermediateNotification> newList = new LinkedList<>();
            // The clock is read again here instead of reusing localTimeMillis from the query.
            long now = clock.localTimeMillis();
            for (IntermediateNotification intennot : l) {
                // Campaigns with opening hours never got timespans loaded, so they pass this
                // filter unchanged.
                final List<Timespan> notificationTimespans = timespans.get(Long.toString(intennot.campaignId));
                boolean skipped = false;
                if (notificationTimespans != null) {
                    boolean matched = false;
                    // if no timespan exists, the campaign is available for all time periods
                    if (notificationTimespans.isEmpty()) {
                        matched = true;
                    } else {
                        for (Timespan ts : notificationTimespans) {
                            // A missing start counts as 0 and a missing end as Long.MAX_VALUE;
                            // e.g. a span starting at 1000 with no end matches now = 5000.
                            long startTimestamp = ts.start.isPresent() ? ts.start.get().getTime() : 0;
                            long endTimestamp = ts.end.isPresent() ? ts.end.get().getTime() : Long.MAX_VALUE;
                            // start <= now <= end
                            if (startTimestamp <= now && now <= endTimestamp) {
                                matched = true;
                                break;
                            }
                        }
                    }
                    // A notification outside all its campaign's timespans is reported with the
                    // same OUTSIDE_OPENING_HOURS type as an opening-hours rejection.
                    if (!matched) {
                        skipped = true;
                        if (shouldNotify) {
                            matches.add(new MatchEntry(intennot.notification, MatchType.OUTSIDE_OPENING_HOURS));
                        }
                    }
                }
                if (!skipped) {
                    newList.add(intennot);
                }
            }
            l = newList;
        }
        // filter by segment
        {
            // Segmentation pass: campaigns are excluded if isFiltered rejects them directly or if
            // resolvePending rejects them after the pending checks collected in
            // pendingSegmentations.
            Map<String, String> currentCustomerProperties = ((SettingsStore) preferences).getProperties();

            Set<String> filteredCampaigns = new HashSet<>();
            Map<String, List<Segmentation>> pendingSegmentations = new HashMap<>();
            for (Map.Entry<String, Map<String, Segmentation>> entry : segmentations.entrySet()) {
                // Campaigns with no segmentation rows never enter this loop, so they are never
                // filtered here.
                if (SegmentationFilter.isFiltered(currentCustomerProperties, entry.getValue().values(), pendingSegmentations, entry.getKey())) {
                    filteredCampaigns.add(entry.getKey());
                }
            }
            // resolvePending is called only when isFiltered deferred at least one campaign.
            if (!pendingSegmentations.isEmpty()) {
                filteredCampaigns.addAll(segmentationFilter.resolvePending(pendingSegmentations));
            }
            List<IntermediateNotification> newList = new LinkedList<>();

            // All notifications of an excluded campaign are dropped, and each one is reported when
            // the listener asks for matches.
            for (IntermediateNotification intennot : l) {
                if (!filteredCampaigns.contains(intennot.notification.campaignId)) {
                    newList.add(intennot);
                } else if (shouldNotify) {
                    matches.add(new MatchEntry(intennot.notification, MatchType.SEGMENTATION_FILTERED));
                }
            }
            l = newList;
        }
        // Assembly also deduplicates by internal id, so the result can be shorter than the list
        // that passed the filters.
        List<ContextualPageUpdate> ncps = assembleNotifications(l, cooldownGroups, timespans, customRegionFields, segmentations);
        Object[] args = new Object[3];
        args[0] = forBeacons ? "beacon" : "geofence";
        args[1] = ncps.size();
        args[2] = selectedCount;

        // The listener receives every recorded rejection together with the location the query
        // used.
        nearbyListener.onNearby(matches, geoLocation);

        return ncps;
    }

    /**
     * Returns the opening-hours column name for today's weekday from the default Calendar, for
     * insertion into the SQL; a call on Sunday gives "opening_hours_sun".
     */
    public static String currentOpeningHoursColumn() {
        String openingHours = null;
        Calendar cal = Calendar.getInstance();
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                openingHours = "opening_hours_mon";
                break;
            case Calendar.TUESDAY:
                openingHours = "opening_hours_tue";
                break;
            case Calendar.WEDNESDAY:
                openingHours = "opening_hours_wed";
                break;
            case Calendar.THURSDAY:
                openingHours = "opening_hours_thu";
                break;
            case Calendar.FRIDAY:
                openingHours = "opening_hours_fri";
                break;
            case Calendar.SATURDAY:
                openingHours = "opening_hours_sat";
                break;
            case Calendar.SUNDAY:
                openingHours = "opening_hours_sun";
                break;
        }
        return openingHours;
    }

    /**
     * A notification qualifies when no weekday has opening hours, fails when today has none but
     * another day does, and otherwise needs the current time within today's window. The window's
     * end minute is inclusive.
     */
    public final boolean isWithinOpeningHours(Integer openingHours, boolean openingHoursSet) {
        if (!openingHoursSet) {
            // no opening hours configured for any day: the notification always qualifies
            return true;
        } else if (openingHours == null) {
            // opening hours are configured, but not for the current day
            return false;
        }
        // The time of day comes from the injected clock, interpreted in the default Calendar's
        // time zone.
        Date now = clock.now();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // get the data (which has been encoded using bitmasks)
        int start_hour = (openingHours & 0x0000ff) >> 0;
        int start_min = (openingHours & 0x00ff00) >> 8;

        int end_hour = (openingHours & 0xff0000) >> 16;
        int end_min = (openingHours & 0xff000000) >> 24;

        // current time
        int m_hour = calendar.get(Calendar.HOUR_OF_DAY);
        int m_min = calendar.get(Calendar.MINUTE);

        // greater equal start && less equal than end
        if(m_hour > start_hour || (m_hour == start_hour & m_min >= start_min)) {
            // An hour before the end hour passes whatever its minute; only the end hour itself
            // compares minutes.
            if(m_hour < end_hour || (m_min <= end_min & m_hour == end_hour)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Attaches cooldown groups, timespans, segmentations and custom fields to each notification by
     * mutating that notification's own collections. Only the first occurrence of each internal id
     * is kept, except polygon notifications, which keep every row. Input order is preserved, so
     * the proximity query's inside-then-distance ordering carries through.
     */
    public static List<ContextualPageUpdate> assembleNotifications(Collection<IntermediateNotification> intermediates, Map<String, CooldownGroup> cooldownGroups, Map<String, List<Timespan>> timespans, Map<Integer, Map<String, String>> customRegionFields, Map<String, Map<String, Segmentation>> fetchedSegmentations) {
        final Set<Integer> usedPageIds = new HashSet<>(intermediates.size());
        final List<ContextualPageUpdate> filteredNotifications = new ArrayList<>(intermediates.size());
        for (IntermediateNotification intermediate : intermediates) {
            // A polygon notification arrives as one row per polygon row, each with its own
            // coordinates, so its repeats are kept as separate results.
            if (usedPageIds.contains(intermediate.notification.internalId) && !intermediate.notification.isPolygon) {
                continue;
            }
            final ContextualPageUpdate notification = intermediate.notification;
            final List<CooldownGroup> notificationCooldownGroups = notification.cooldownGroups;
            // add app-wide cooldown
            if (!intermediate.ignoreAppCooldown) {
                // The app-wide group is attached first unless the notification's
                // ignore_app_cooldown column was non-zero; a missing row attaches nothing.
                CooldownGroup group = cooldownGroups.get("00000000000000000000000000000000");
                if (group != null) {
                    notificationCooldownGroups.add(group);
                }
            }
            // Lookup by server campaign id, then by cooldownGroupId(), matching the two ids added
            // to the cooldown id set during the query.
            CooldownGroup cooldownGroup = cooldownGroups.get(notification.campaignId);
            if (cooldownGroup != null) {
                notificationCooldownGroups.add(cooldownGroup);
            }
            CooldownGroup segmentationGroup = cooldownGroups.get(notification.cooldownGroupId());
            if (segmentationGroup != null) {
                notificationCooldownGroups.add(segmentationGroup);
            }
            // add timespan
            List<Timespan> pageTimespans = timespans.get(Long.toString(intermediate.campaignId));
            // Timespans are keyed by the local campaign row id, so Long.toString is needed to
            // match loadTimespans' string keys.
            if (pageTimespans != null) {
                final List<Timespan> notificationTimespans = notification.timespans;
                notificationTimespans.addAll(pageTimespans);
            }
            // add campaign's segmentation settings
            if (fetchedSegmentations.containsKey(notification.campaignId)) {
                // Attached for every notification of the campaign, in the map's iteration order.
                notification.segmentations.addAll(fetchedSegmentations.get(notification.campaignId).values());
            }
            // add custom fields
            Map<String, String> customRegionFieldsForNotification = customRegionFields.get(notification.internalId);
            if (customRegionFieldsForNotification != null) {
                notification.customFields.putAll(customRegionFieldsForNotification);
            }
            // The id is recorded only after assembly, so the first occurrence wins and later
            // non-polygon repeats are skipped.
            filteredNotifications.add(notification);
            usedPageIds.add(intermediate.notification.internalId);
        }
        return filteredNotifications;
    }

}
