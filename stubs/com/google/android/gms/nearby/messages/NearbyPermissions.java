// Stand-in for Google Play services Nearby Messages (play-services-nearby is not served by any
// registry here): the radios a client may use.
package com.google.android.gms.nearby.messages;

public final class NearbyPermissions {

    public static final int DEFAULT = -1;
    public static final int NONE = 0;
    public static final int MICROPHONE = 1;
    public static final int BLE = 2;
    public static final int BLUETOOTH = 6;

    private NearbyPermissions() {
    }
}
