package lib.beacon.sdk.logging;

/**
 * Least severity the proximity layer logs.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
