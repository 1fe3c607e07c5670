package app.service;

/**
 * Declares no members; serves only as a type.
 */
public interface ProviderMarker {
    /** Logs the phone state event when it changed. */
    void reportPhoneState();
}
