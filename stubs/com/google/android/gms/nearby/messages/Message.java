// Stand-in for Google Play services Nearby Messages (play-services-nearby is not served by any
// registry here): a message seen nearby, such as an iBeacon's id.
package com.google.android.gms.nearby.messages;

import java.io.Serializable;

public class Message implements Serializable {

    public static final String MESSAGE_NAMESPACE_RESERVED = "__reserved_namespace";
    public static final String MESSAGE_TYPE_I_BEACON_ID = "__i_beacon_id";

    private final byte[] content;
    private final String namespace;
    private final String type;

    public Message(byte[] content, String namespace, String type) {
        this.content = content;
        this.namespace = namespace;
        this.type = type;
    }

    public byte[] getContent() {
        return content;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }
}
