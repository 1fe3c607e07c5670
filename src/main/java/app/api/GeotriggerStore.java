package app.api;

/**
 * Storage of which regions the device is inside, for dwelling and exit triggers.
 */
public interface GeotriggerStore {
}
