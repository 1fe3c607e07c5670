// Stand-in for the Kontakt.io Android SDK (com.kontakt.sdk.android), which no Maven Central
// package serves. Only the members this app calls are present.
package com.kontakt.sdk.android.ble.device;

import java.util.UUID;

import com.kontakt.sdk.android.common.Proximity;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;

/**
 * A scanned iBeacon with its identifiers and last reading. Plain value holder.
 */
public class BeaconDevice implements IBeaconDevice {

    public String uniqueId;
    public String address;
    public int batteryPower;
    public double distance;
    public String firmwareVersion;
    public String name;
    public Proximity proximity = Proximity.UNKNOWN;
    public int rssi;
    public long timestamp;
    public int txPower;
    public UUID proximityUUID;
    public int major;
    public int minor;

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public int getBatteryPower() {
        return batteryPower;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getProfile() {
        return "IBEACON";
    }

    @Override
    public Proximity getProximity() {
        return proximity;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getTxPower() {
        return txPower;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
