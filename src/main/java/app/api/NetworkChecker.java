package app.api;

/**
 * Tells whether the current network connection is metered.
 */
public interface NetworkChecker {
    boolean isMetered();
}
