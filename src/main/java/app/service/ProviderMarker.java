package app.service;

/**
 * Declares no members; serves only as a type.
 */
public interface ProviderMarker {
}
