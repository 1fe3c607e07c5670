package app.model;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * One row of the match status list: a campaign in a region, its distance from the device and why
 * it did or did not fire.
 */
public final class NotificationRecord {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm:ss MMM d yyyy", Locale.US);

    public final String id;
    public final String geofenceName;
    public final Integer distance;
    public final String type;
    public final String message;
    public final String regionId;
    public final String campaignId;
    public final String experimentId;
    public final String triggerType;
    public final String reason;
    public final int isLatestMatchRun;
    public final int matchRange;
    public final Double latitude;
    public final Double longitude;
    /** When the campaign's notification was sent, filled in for display. */
    public String dateSentText = "";

    public NotificationRecord(String id, String geofenceName, Integer distance, String type, String message,
                              String regionId, String campaignId, String experimentId, String triggerType,
                              String reason, int isLatestMatchRun, int matchRange, Double latitude,
                              Double longitude) {
        this.id = id;
        this.geofenceName = geofenceName;
        this.distance = distance;
        this.type = type;
        this.message = message;
        this.regionId = regionId;
        this.campaignId = campaignId;
        this.experimentId = experimentId;
        this.triggerType = triggerType;
        this.reason = reason;
        this.isLatestMatchRun = isLatestMatchRun;
        this.matchRange = matchRange;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** A record of the latest match run for the campaign, with the given outcome as reason. */
    public NotificationRecord(ContextualPageUpdate update, double distance, String reason) {
        this(UUID.randomUUID().toString(), update.campaignName, (int) Math.round(distance),
                update.isGeotrigger ? "geotrigger" : "notification", update.messageTemplate, update.regionId,
                update.campaignId, update.experimentId.getOrDefault(null),
                update.exit ? "exit" : (update.dwellingMinutes > 0 ? "dwelling" : "enter"), reason, 1,
                update.radius, update.location.latitude, update.location.longitude);
    }
}
