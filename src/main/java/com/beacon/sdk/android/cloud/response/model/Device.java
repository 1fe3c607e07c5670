package com.beacon.sdk.android.cloud.response.model;

import java.util.UUID;

import app.beacon.sdk.common.model.entity.BeaconConfig;
import app.beacon.sdk.common.model.entity.DeviceModel;
import app.beacon.sdk.common.model.entity.FutureId;
import app.beacon.sdk.common.model.entity.Specification;
import app.beacon.sdk.common.model.entity.SubscriptionPlan;
import app.beacon.sdk.common.model.entity.Venue;
import com.beacon.sdk.android.common.model.Access;
import com.beacon.sdk.android.common.model.DeviceType;

/**
 * A device as the beacon cloud describes it. Read and written by app.beacon.json.DeviceAdapter,
 * which keeps the config's keys flat beside the device's own.
 */
public class Device {

    public final String uniqueId;
    public final UUID id;
    public final FutureId futureId;
    public final String mac;
    public final UUID secureProximity;
    public final String secureNamespace;
    public final BeaconConfig config;
    public final String firmware;
    public final String alias;
    public final DeviceType deviceType;
    public final Specification specification;
    public final DeviceModel model;
    public final UUID managerId;
    public final String queriedBy;
    public final Venue venue;
    public final Integer actionsCount;
    public final Access access;
    public final String lat;
    public final String lng;
    public final SubscriptionPlan subscriptionPlan;

    public Device(Builder builder) {
        this.uniqueId = builder.uniqueId;
        this.id = builder.id;
        this.futureId = builder.futureId;
        this.mac = builder.mac;
        this.secureProximity = builder.secureProximity;
        this.secureNamespace = builder.secureNamespace;
        this.config = builder.config;
        this.firmware = builder.firmware;
        this.alias = builder.alias;
        this.deviceType = builder.deviceType;
        this.specification = builder.specification;
        this.model = builder.model;
        this.managerId = builder.managerId;
        this.queriedBy = builder.queriedBy;
        this.venue = builder.venue;
        this.actionsCount = builder.actionsCount;
        this.access = builder.access;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.subscriptionPlan = builder.subscriptionPlan;
    }

    public static class Builder {
        public String uniqueId;
        public UUID id;
        public FutureId futureId;
        public String mac;
        public UUID secureProximity;
        public String secureNamespace;
        public BeaconConfig config;
        public String firmware;
        public String alias;
        public DeviceType deviceType;
        public Specification specification;
        public DeviceModel model;
        public UUID managerId;
        public String queriedBy;
        public Venue venue;
        public Integer actionsCount;
        public Access access;
        public String lat;
        public String lng;
        public SubscriptionPlan subscriptionPlan;
    }
}
