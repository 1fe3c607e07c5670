package lib.beacon.sdk.logging;

/**
 * Logging setting of the proximity layer: the least severity logged and whether logging is on.
 */
public final class LogConfig {

    public static volatile LogLevel level = LogLevel.INFO;
    public static volatile boolean enabled = true;

    private LogConfig() {
    }

    public static void setLevel(LogLevel level, boolean enabled) {
        LogConfig.level = level;
        LogConfig.enabled = enabled;
    }

    /**
     * Whether a message of this severity is logged.
     */
    public static boolean isLoggable(LogLevel severity) {
        return enabled && severity.ordinal() >= level.ordinal();
    }
}
