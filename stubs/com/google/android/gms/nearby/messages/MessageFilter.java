// Stand-in for Google Play services Nearby Messages (play-services-nearby is not served by any
// registry here): which messages a subscription reports.
package com.google.android.gms.nearby.messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class MessageFilter {

    public static final MessageFilter INCLUDE_ALL_MY_TYPES = new MessageFilter(new ArrayList<UUID>());

    /** The iBeacon proximity UUIDs that are reported. */
    public final List<UUID> iBeaconUuids;

    private MessageFilter(List<UUID> iBeaconUuids) {
        this.iBeaconUuids = Collections.unmodifiableList(iBeaconUuids);
    }

    /** True when the message is an iBeacon id of one of the included proximity UUIDs. */
    public boolean matches(Message message) {
        if (!Message.MESSAGE_NAMESPACE_RESERVED.equals(message.getNamespace())
                || !Message.MESSAGE_TYPE_I_BEACON_ID.equals(message.getType())
                || message.getContent() == null || message.getContent().length != 20) {
            return false;
        }
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(message.getContent());
        return iBeaconUuids.contains(new UUID(bb.getLong(), bb.getLong()));
    }

    public static final class Builder {
        private final List<UUID> iBeaconUuids = new ArrayList<>();

        /** Major and minor are not narrowed here: every beacon of the UUID is reported. */
        public Builder includeIBeaconIds(UUID proximityUuid, Short major, Short minor) {
            iBeaconUuids.add(proximityUuid);
            return this;
        }

        public MessageFilter build() {
            if (iBeaconUuids.isEmpty()) {
                throw new IllegalStateException("At least one of the include methods must be called.");
            }
            return new MessageFilter(new ArrayList<>(iBeaconUuids));
        }
    }
}
