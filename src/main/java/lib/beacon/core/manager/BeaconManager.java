package lib.beacon.core.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.kontakt.sdk.android.ble.device.BeaconDevice;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleIBeaconListener;
import com.kontakt.sdk.android.common.Proximity;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;

import app.callback.OnServiceBoundListener;
import app.configuration.ProximityConfiguration;
import app.configuration.scan.ScanContext;
import app.proximity.manager.ProximityManager;
import app.proximity.state.ProximityState;
import common.model.EventType;
import discovery.listener.DiscoveryListener;
import sdk.proximity.android.core.common.device.Device;
import sdk.proximity.android.core.common.log.Logger;
import sdk.proximity.android.core.manager.device.BeaconDeviceImpl;
import sdk.proximity.android.core.manager.error.ScanError;
import sdk.proximity.android.core.manager.event.DiscoveryEvent;
import sdk.proximity.android.core.manager.event.beacon.BeaconEvent;

/**
 * Beacon scanning for a screen: the settings to scan with (state), the proximity manager that
 * talks to the beacon service, and the listeners found iBeacons are reported to. startScan binds
 * the service; the bound listener then starts the scan with the settings of state.
 */
public class BeaconManager {

    public final ProximityManager proximityManager;
    public final ScanController scanController;
    public ProximityState state;
    /**
     * Scan settings and session settings taken from state by applyState.
     */
    public ScanContext scanContext;
    public ProximityConfiguration configuration;
    public SimpleIBeaconListener beaconCallback;
    public d.h.a.a.a.h.c.a.a_2 presenterBase;
    public Object scanStateCallback;
    public d.h.a.a.a.h.c.c_2 presenterHolder;

    /**
     * Must be called on a thread with a Looper, as the proximity manager requires.
     */
    public BeaconManager(Context context) {
        this.proximityManager = new ProximityManager(context);
        this.scanController = new ScanController(proximityManager);
        this.state = new ProximityState(new ScanContext.Builder().build(), ProximityConfiguration.DEFAULT);
    }

    /**
     * Binds the beacon service; the listener is told once requests can be sent.
     */
    public void startScan(OnServiceBoundListener listener) {
        proximityManager.connect(listener);
    }

    /**
     * Starts scanning with the current state, or restarts a running scan with it. Does nothing
     * until the service is bound.
     */
    public void startScanning() {
        if (!proximityManager.isConnected()) {
            return;
        }
        applyState();
        if (proximityManager.isScanning()) {
            proximityManager.restartProximity(scanContext, configuration, listener());
        } else {
            proximityManager.startProximity(scanContext, configuration, listener());
        }
    }

    /**
     * Takes the scan and session settings from state.
     */
    public void applyState() {
        this.scanContext = state.toScanContext();
        this.configuration = state.toConfig();
    }

    /**
     * The listener that passes found and updated iBeacons on to beaconCallback.
     */
    public DiscoveryListener listener() {
        return new BeaconEventDispatcher();
    }

    /**
     * Controls the running scan of a proximity manager.
     */
    public static class ScanController {
        public final ProximityManager proximityManager;

        public ScanController(ProximityManager proximityManager) {
            this.proximityManager = proximityManager;
        }

        public boolean isScanning() {
            return proximityManager.isScanning();
        }

        public void stopScanning() {
            proximityManager.stopScanningSession();
        }

        /**
         * Stops scanning and unbinds the service.
         */
        public void destroy() {
            proximityManager.disconnect();
        }
    }

    private class BeaconEventDispatcher implements DiscoveryListener {

        @Override
        public void onEvent(DiscoveryEvent event) {
            SimpleIBeaconListener callback = beaconCallback;
            if (callback == null || !(event instanceof BeaconEvent)) {
                return;
            }
            List<IBeaconDevice> beacons = new ArrayList<>();
            for (Device device : event.getDeviceList()) {
                beacons.add(toIBeacon(device));
            }
            if (event.getEventType() == EventType.DEVICE_DISCOVERED) {
                for (IBeaconDevice beacon : beacons) {
                    callback.onIBeaconDiscovered(beacon, null);
                }
            } else if (event.getEventType() == EventType.DEVICES_UPDATE) {
                callback.onIBeaconsUpdated(beacons, null);
            }
        }

        @Override
        public void onError(ScanError error) {
            Logger.warn("Scan error: " + error.message);
        }

        @Override
        public void onSearchStarted() {
        }

        @Override
        public void onSearchStopped() {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }
    }

    private static IBeaconDevice toIBeacon(Device device) {
        BeaconDevice beacon = new BeaconDevice();
        beacon.timestamp = System.currentTimeMillis();
        if (device instanceof BeaconDeviceImpl) {
            BeaconDeviceImpl resolved = (BeaconDeviceImpl) device;
            beacon.proximityUUID = resolved.proximityUuid;
            beacon.major = resolved.major;
            beacon.minor = resolved.minor;
            beacon.uniqueId = resolved.profileId;
            beacon.address = resolved.address;
            beacon.rssi = resolved.rssi;
            beacon.txPower = resolved.txPower;
            if (resolved.rssi != 0 && resolved.txPower != 0) {
                beacon.distance = distance(resolved.txPower, resolved.rssi);
                beacon.proximity = beacon.distance < 0.5 ? Proximity.IMMEDIATE
                        : beacon.distance < 3.0 ? Proximity.NEAR : Proximity.FAR;
            }
        }
        return beacon;
    }

    /**
     * Distance in metres estimated from the signal strength, with the free-space path loss
     * exponent 2: every 20 dB below the 1 m power is ten times farther.
     */
    private static double distance(int txPower, int rssi) {
        return Math.pow(10.0, (txPower - rssi) / 20.0);
    }
}
