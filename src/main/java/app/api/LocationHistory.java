package app.api;

/**
 * Storage of the device's recent locations.
 */
public interface LocationHistory {
}
