package app.config;

import app.model.GeoLocation;
import app.model.NotificationRecord;
import app.util.None;
import app.util.Option;
import app.util.Present;

import java.util.Date;
import java.util.List;

/**
 * Every field is an Option; the two constructors differ only in which of userId and tags they
 * fill.
 */
public final class UserSettings {
    public Option<String> userId;
    public Option<List<NotificationRecord>> tags;
    public Option<GeoLocation> settings;
    public Option<Date> createdAt;
    public Option<Date> lastSeen;
    public Option<Date> expiresAt;
    public Option<Date> updatedAt;

    public UserSettings(String userId, Option<GeoLocation> cached_location, Option<Date> location_updated_at,
                        Option<Date> created_at, Option<Date> updated_at,
                        Option<Date> expires_at) {
        // This constructor always sets userId and always leaves tags empty.
        this.userId = new Present<>(userId);
        // The cast through raw Option lets the shared NONE value fill a field of any Option type;
        // it is unchecked.
        this.tags = (Option<List<NotificationRecord>>) (Option) None.NONE;
        this.settings = cached_location;
        this.createdAt = location_updated_at;
        this.lastSeen = created_at;
        this.expiresAt = updated_at;
        this.updatedAt = expires_at;
    }

    public UserSettings(Option<List<NotificationRecord>> tags, Option<GeoLocation> cached_location,
                        Option<Date> location_updated_at,
                        Option<Date> created_at, Option<Date> updated_at, Option<Date> expires_at) {
        // The reverse of the first constructor: userId is always empty and tags comes from the
        // caller.
        this.userId = (Option<String>) (Option) None.NONE;
        this.tags = tags;
        this.settings = cached_location;
        this.createdAt = location_updated_at;
        this.lastSeen = created_at;
        this.expiresAt = updated_at;
        this.updatedAt = expires_at;
    }
}
