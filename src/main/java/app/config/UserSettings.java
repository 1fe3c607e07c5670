/*
 * Mutable per-user record of an optional user id, optional notification records, a cached location
 * and four optional timestamps for the last matching runs and data updates. The two constructors
 * differ only in the first two fields: one wraps the given user id and leaves the records empty,
 * the other takes the records and leaves the id empty.
 */
package app.config;

import app.model.GeoLocation;
import app.model.NotificationRecord;
import app.util.None;
import app.util.Option;
import app.util.Present;

import java.util.Date;
import java.util.List;

public final class UserSettings {
    public Option<String> userId;
    public Option<List<NotificationRecord>> tags;
    public Option<GeoLocation> settings;
    public Option<Date> lastGeofenceMatchRun;
    public Option<Date> lastBeaconMatchRun;
    public Option<Date> lastFullDataUpdate;
    public Option<Date> lastQuickDataUpdate;

    public UserSettings(String userId, Option<GeoLocation> cached_location, Option<Date> lastGeofenceMatchRun,
                        Option<Date> lastBeaconMatchRun, Option<Date> lastFullDataUpdate,
                        Option<Date> lastQuickDataUpdate) {
        this.userId = new Present<>(userId);
        // None.NONE is a raw shared instance, so it is cast through the raw Option type to fit the
        // generic field.
        this.tags = (Option<List<NotificationRecord>>) (Option) None.NONE;
        this.settings = cached_location;
        this.lastGeofenceMatchRun = lastGeofenceMatchRun;
        this.lastBeaconMatchRun = lastBeaconMatchRun;
        this.lastFullDataUpdate = lastFullDataUpdate;
        this.lastQuickDataUpdate = lastQuickDataUpdate;
    }

    public UserSettings(Option<List<NotificationRecord>> tags, Option<GeoLocation> cached_location,
                        Option<Date> lastGeofenceMatchRun,
                        Option<Date> lastBeaconMatchRun, Option<Date> lastFullDataUpdate, Option<Date> lastQuickDataUpdate) {
        this.userId = (Option<String>) (Option) None.NONE;
        this.tags = tags;
        this.settings = cached_location;
        this.lastGeofenceMatchRun = lastGeofenceMatchRun;
        this.lastBeaconMatchRun = lastBeaconMatchRun;
        this.lastFullDataUpdate = lastFullDataUpdate;
        this.lastQuickDataUpdate = lastQuickDataUpdate;
    }
}
