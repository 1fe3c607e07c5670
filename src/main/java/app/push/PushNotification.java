package app.push;

/**
 * One geofence of a campaign in a data update's cell: the campaign (server id, message, handler
 * type, data, exit trigger, dwelling minutes) and its region (id, centre, match range in metres,
 * label). GeoStore keeps it in the campaign and notification tables.
 */
public final class PushNotification {
    public String campaignId;
    public String message;
    public int handlerType;
    public String data;
    public boolean triggerOnExit;
    public int dwellingMinutes;
    public String geofenceId;
    public double latitude;
    public double longitude;
    public int matchRange;
    public String regionLabel;
}
