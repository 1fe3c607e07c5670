package app.beacon.sdk.common.model.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ids a device will advertise: its Eddystone and iBeacon ids.
 */
public class FutureId {

    public final List<EddystoneId> eddystoneIds;
    public final List<IBeaconId> iBeaconIds;

    public FutureId(Builder builder) {
        this.eddystoneIds = Collections.unmodifiableList(new ArrayList<>(builder.eddystoneIds));
        this.iBeaconIds = Collections.unmodifiableList(new ArrayList<>(builder.iBeaconIds));
    }

    public List<EddystoneId> getEddystoneIds() {
        return eddystoneIds;
    }

    public List<IBeaconId> getIBeaconIds() {
        return iBeaconIds;
    }

    public static class Builder {
        public final List<EddystoneId> eddystoneIds = new ArrayList<>();
        public final List<IBeaconId> iBeaconIds = new ArrayList<>();
    }
}
