/*
 * An empty interface; it declares no methods for implementers.
 */
package app.geofence.monitor;

public interface Marker {
}
