package lib.beacon.core.config.scan;

/**
 * Scan power mode, from least power to least latency.
 */
public enum ScanMode {
    LOW_POWER,
    BALANCED,
    LOW_LATENCY
}
