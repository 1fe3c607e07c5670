package app.info;

/**
 * Keeps the devices found during a scan session for periodic sync. ScheduledInfoStore is the
 * implementation.
 */
public interface InfoStore {
}
