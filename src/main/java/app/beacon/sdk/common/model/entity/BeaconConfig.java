package app.beacon.sdk.common.model.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.beacon.sdk.common.model.profile.Profile;

/**
 * Advertising configuration of a beacon as the cloud stores it. Every field may be null when the
 * cloud did not send it.
 */
public class BeaconConfig {

    public final String uniqueId;
    public final UUID proximity;
    public final Integer major;
    public final Integer minor;
    public final Integer txPower;
    public final Integer interval;
    public final String namespace;
    public final String instanceId;
    public final String url;
    public final List<Profile> profiles;
    public final List<LegacyPreferencesStep> packets;
    public final Boolean shuffled;
    public final String name;
    public final String password;
    public final String config;
    public final String response;
    public final Long updated;
    public final RequestQueueManager powerSaving;

    public BeaconConfig(Builder builder) {
        this.uniqueId = builder.uniqueId;
        this.proximity = builder.proximity;
        this.major = builder.major;
        this.minor = builder.minor;
        this.txPower = builder.txPower;
        this.interval = builder.interval;
        this.namespace = builder.namespace;
        this.instanceId = builder.instanceId;
        this.url = builder.url;
        this.profiles = builder.profiles;
        this.packets = builder.packets;
        this.shuffled = builder.shuffled;
        this.name = builder.name;
        this.password = builder.password;
        this.config = builder.config;
        this.response = builder.response;
        this.updated = builder.updated;
        this.powerSaving = builder.powerSaving;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public static class Builder {
        public String uniqueId;
        public UUID proximity;
        public Integer major;
        public Integer minor;
        public Integer txPower;
        public Integer interval;
        public String namespace;
        public String instanceId;
        public String url;
        public List<Profile> profiles;
        public List<LegacyPreferencesStep> packets;
        public Boolean shuffled;
        public String name;
        public String password;
        public String config;
        public String response;
        public Long updated;
        public RequestQueueManager powerSaving;

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setProximity(UUID proximity) {
            this.proximity = proximity;
            return this;
        }

        public Builder setMajor(int major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(int minor) {
            this.minor = minor;
            return this;
        }

        public Builder setTxPower(int txPower) {
            this.txPower = txPower;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setInstanceId(String instanceId) {
            this.instanceId = instanceId;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setProfiles(List<Profile> profiles) {
            this.profiles = new ArrayList<>(profiles);
            return this;
        }

        public Builder setPackets(List<LegacyPreferencesStep> packets) {
            this.packets = new ArrayList<>(packets);
            return this;
        }

        public Builder setShuffled(boolean shuffled) {
            this.shuffled = shuffled;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setPowerSaving(RequestQueueManager powerSaving) {
            this.powerSaving = powerSaving;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(this);
        }
    }
}
