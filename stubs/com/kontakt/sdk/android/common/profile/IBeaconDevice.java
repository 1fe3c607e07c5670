// Stand-in for the Kontakt.io Android SDK (com.kontakt.sdk.android), which no Maven Central
// package serves. Only the members this app calls are present.
package com.kontakt.sdk.android.common.profile;

import com.kontakt.sdk.android.common.Proximity;

/**
 * A scanned iBeacon as the scan listener receives it.
 */
public interface IBeaconDevice {

    String getUniqueId();

    String getAddress();

    int getBatteryPower();

    double getDistance();

    String getFirmwareVersion();

    String getName();

    Object getProfile();

    Proximity getProximity();

    int getRssi();

    long getTimestamp();

    int getTxPower();
}
