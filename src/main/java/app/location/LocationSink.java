/*
 * Marker interface with no methods, used as a location sink type.
 */
package app.location;

public interface LocationSink {}
