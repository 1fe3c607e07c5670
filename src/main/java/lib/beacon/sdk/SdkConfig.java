package lib.beacon.sdk;

import common.GlobalSettings;

/**
 * Setup of the proximity layer for one app: its cloud API key and whether the beacon cloud is
 * used.
 */
public final class SdkConfig {

    public static volatile SdkConfig current;

    public final String appId;
    public volatile boolean cloudEnabled = true;

    private SdkConfig(String appId) {
        this.appId = appId;
    }

    /**
     * Makes this app id the cloud API key of the proximity layer.
     */
    public static SdkConfig forAppId(String appId) {
        SdkConfig config = new SdkConfig(appId);
        GlobalSettings.getInstance().apiKey = appId;
        current = config;
        return config;
    }

    public SdkConfig setCloudEnabled(boolean cloudEnabled) {
        this.cloudEnabled = cloudEnabled;
        return this;
    }
}
