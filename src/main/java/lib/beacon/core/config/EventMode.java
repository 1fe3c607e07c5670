package lib.beacon.core.config;

/**
 * When scanned devices are reported as active or gone, kept as ScanContext.scanConfig;
 * defaultMode is what a new manager starts with.
 */
public class EventMode {

    public static final EventMode defaultMode = new EventMode();
}
