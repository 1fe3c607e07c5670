package app.event.geofence;

/**
 * A geofence a scan context watches.
 */
public class Geofence {
}
