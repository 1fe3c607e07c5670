// Stand-in for Google Play services Nearby Messages (play-services-nearby is not served by any
// registry here): how a subscription scans.
package com.google.android.gms.nearby.messages;

public final class Strategy {

    public static final Strategy DEFAULT = new Strategy(false);
    public static final Strategy BLE_ONLY = new Strategy(true);

    public final boolean bleOnly;

    private Strategy(boolean bleOnly) {
        this.bleOnly = bleOnly;
    }
}
