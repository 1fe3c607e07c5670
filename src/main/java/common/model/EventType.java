package common.model;

/**
 * Kinds of scan events; the ordinals 1 to 3 are the device events that FilteringDiscoveryListener
 * resolves.
 */
public enum EventType {
    SPACE_ENTERED,
    DEVICE_DISCOVERED,
    DEVICES_UPDATE,
    DEVICE_LOST,
    SPACE_ABANDONED
}
