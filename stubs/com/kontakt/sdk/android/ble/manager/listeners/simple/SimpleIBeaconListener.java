// Stand-in for the Kontakt.io Android SDK (com.kontakt.sdk.android), which no Maven Central
// package serves. Only the members this app calls are present.
package com.kontakt.sdk.android.ble.manager.listeners.simple;

import java.util.List;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

/**
 * iBeacon scan listener whose callbacks do nothing until overridden.
 */
public class SimpleIBeaconListener {

    public void onIBeaconDiscovered(IBeaconDevice beacon, IBeaconRegion region) {
    }

    public void onIBeaconsUpdated(List<IBeaconDevice> beacons, IBeaconRegion region) {
    }
}
