package app.timeout;

/**
 * Timeouts of a scan context.
 */
public class TimeoutConfig {
}
