package lib.beacon.core.config;

/**
 * Scan period of a scan, kept as ScanContext.scanPeriod; defaultConfig is what a new manager
 * starts with.
 */
public class ProximityConfig {

    public static final ProximityConfig defaultConfig = new ProximityConfig();
}
