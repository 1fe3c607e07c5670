package app.configuration;

/**
 * Settings of a proximity session, as ProximityState keeps them: the API key, the ignoredDevices
 * flag, the namespaces count and the interval in seconds between syncs of found devices to the
 * beacon cloud (0 turns the sync off).
 */
public class ProximityConfiguration {

    public static final ProximityConfiguration DEFAULT = new ProximityConfiguration(new Builder());

    public final String apiKey;
    public final boolean ignoredDevices;
    public final int syncInterval;
    public final int namespaces;

    public ProximityConfiguration(Builder builder) {
        this.apiKey = builder.apiKey;
        this.ignoredDevices = builder.ignoredDevices;
        this.syncInterval = builder.syncInterval;
        this.namespaces = builder.namespaces;
    }

    public boolean isSyncEnabled() {
        return syncInterval > 0;
    }

    public static class Builder {
        public String apiKey;
        public boolean ignoredDevices;
        public int syncInterval = 10;
        public int namespaces;

        public Builder syncInterval(int syncInterval) {
            this.syncInterval = syncInterval;
            return this;
        }

        public Builder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder namespaces(int namespaces) {
            this.namespaces = namespaces;
            return this;
        }
    }
}
