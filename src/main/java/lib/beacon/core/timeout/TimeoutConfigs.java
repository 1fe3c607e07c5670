package lib.beacon.core.timeout;

import app.timeout.TimeoutConfig;

/**
 * Ready-made timeout settings; defaultTimeout is what a new manager starts with.
 */
public final class TimeoutConfigs {

    public static final TimeoutConfig defaultTimeout = new TimeoutConfig();

    private TimeoutConfigs() {
    }
}
