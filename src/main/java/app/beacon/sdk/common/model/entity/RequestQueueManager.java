package app.beacon.sdk.common.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Power-saving settings of a beacon config: the move-suspend timeout, the light sensor settings
 * and the enabled features.
 */
public class RequestQueueManager {

    public final Long moveSuspendTimeout;
    public final Integer lightSensorHysteresis;
    public final Integer lightSensorThreshold;
    public final Long lightSensorSamplingInterval;
    public final List<Feature> features;

    public RequestQueueManager(Builder builder) {
        this.moveSuspendTimeout = builder.moveSuspendTimeout;
        this.lightSensorHysteresis = builder.lightSensorHysteresis;
        this.lightSensorThreshold = builder.lightSensorThreshold;
        this.lightSensorSamplingInterval = builder.lightSensorSamplingInterval;
        this.features = new ArrayList<>(builder.features);
    }

    public static class Builder {
        public Long moveSuspendTimeout;
        public Integer lightSensorHysteresis;
        public Integer lightSensorThreshold;
        public Long lightSensorSamplingInterval;
        public final List<Feature> features = new ArrayList<>();
    }
}
