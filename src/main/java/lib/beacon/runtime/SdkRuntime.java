package lib.beacon.runtime;

import lib.beacon.sdk.SdkConfig;

/**
 * Start of the proximity layer. SdkConfig.forAppId must have been called first.
 */
public final class SdkRuntime {

    public static volatile boolean initialized = false;

    private SdkRuntime() {
    }

    public static void initialize() {
        if (SdkConfig.current == null) {
            throw new IllegalStateException("Call SdkConfig.forAppId before SdkRuntime.initialize");
        }
        initialized = true;
    }
}
