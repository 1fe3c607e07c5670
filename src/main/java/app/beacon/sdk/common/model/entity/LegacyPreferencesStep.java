package app.beacon.sdk.common.model.entity;

/**
 * An advertising packet kind of a beacon config, written and read by exact constant name.
 */
public enum LegacyPreferencesStep {
    IBEACON,
    EDDYSTONE_UID,
    EDDYSTONE_URL,
    EDDYSTONE_TLM,
    EDDYSTONE_EID
}
