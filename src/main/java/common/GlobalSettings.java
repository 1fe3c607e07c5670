package common;

/**
 * Process-wide settings of the proximity layer; apiKey is the beacon cloud key.
 */
public final class GlobalSettings {

    private static final GlobalSettings INSTANCE = new GlobalSettings();

    public volatile String apiKey;

    private GlobalSettings() {
    }

    public static GlobalSettings getInstance() {
        return INSTANCE;
    }
}
