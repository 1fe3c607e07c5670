package app.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Why a campaign did or did not fire at a match run, as shown in the match status list.
 */
public enum MatchType {
    ENTER_STILL_IN_GEOFENCE("Entered the region and still inside it"),
    EXIT_STILL_IN_GEOFENCE("Still inside the region, waiting for exit"),
    ENTER_NOT_IN_GEOFENCE("Entered the region, but no longer inside it"),
    EXIT_NOT_IN_GEOFENCE("Left the region"),
    INACCURATE_LOCATION("Location too inaccurate to match"),
    OUTSIDE_OPENING_HOURS("Outside the campaign's opening hours"),
    SEGMENTATION_FILTERED("Filtered by segmentation"),
    REJECTED_NOTIFICATION_FILTER("Rejected by the notification filter"),
    NO_NOTIFICATION_PERMISSIONS("Notifications are disabled for the app"),
    IN_COOLDOWN_PERIOD("In cooldown period until %s"),
    DWELL_SCHEDULLED("Dwelling check scheduled for %s"),
    DEBUG_MODE_OFF("Match status is only available in debug mode"),
    PUBLIC_TOKEN_NOT_SET("The public token is not set"),
    NO_LOCATION_PERMISSION("No location permission"),
    NO_LOCATION_DETERMINED("No location determined yet"),
    NOTIFICATIONS_NOT_LOADED_YET("Notifications not loaded yet");

    public final String message;

    MatchType(String message) {
        this.message = message;
    }

    /** The message, marked when the location was snapped to the region. */
    public String getMessage(boolean isSnappedLocation) {
        return isSnappedLocation ? message + " (snapped location)" : message;
    }

    /** The message with the given time filled in. */
    public String format(Date date) {
        return String.format(Locale.US, message, new SimpleDateFormat("HH:mm:ss MMM d yyyy", Locale.US).format(date));
    }
}
