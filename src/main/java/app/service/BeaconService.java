package app.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.configuration.scan.ScanContext;
import common.model.EventType;
import discovery.listener.FilteringDiscoveryListener;
import lib.beacon.core.config.scan.ScanMode;
import sdk.proximity.android.core.common.device.BeaconDevice;
import sdk.proximity.android.core.common.device.CloudSpace;
import sdk.proximity.android.core.common.log.Logger;
import sdk.proximity.android.core.common.model.SchemaConstants;
import sdk.proximity.android.core.common.model.SchemaInfo;
import sdk.proximity.android.core.common.model.SchemaVersion;
import sdk.proximity.android.core.manager.device.BeaconDeviceImpl;
import sdk.proximity.android.core.manager.device.CloudSpaceImpl;
import sdk.proximity.android.core.manager.error.ScanError;
import sdk.proximity.android.core.manager.event.beacon.BeaconEvent;

/**
 * Bound service that scans for iBeacons for the ProximityManager clients of this process.
 * Requests arrive as messages with the client's instance id in arg1: 3 restart and 4 start a scan
 * with the ScanContext in obj, 5 stops it, 6 attaches the FilteringDiscoveryListener in obj, 7
 * detaches it, 8 disconnects the client. Start and restart are answered with arg1 201 when the
 * Bluetooth scan runs and 0 when it cannot; 5 and 8 are answered with their own code.
 *
 * <p>While any client scans, Bluetooth LE advertisements are read on the main thread. A client
 * gets a DEVICE_DISCOVERED event for each iBeacon first seen in one of its spaces (any iBeacon
 * when it has none), a DEVICES_UPDATE event with the beacons seen lately every update interval,
 * and a DEVICE_LOST event for a beacon not seen for LOST_AFTER_MS.
 */
public class BeaconService extends Service {

    public static final int SCANNING = 201;
    /**
     * Update interval used when a scan context sets none.
     */
    public static final long DEFAULT_UPDATE_INTERVAL_MS = 3000;
    public static final long LOST_AFTER_MS = 10000;
    private static final int APPLE_COMPANY_ID = 0x004C;

    public final Map<Integer, ScanContext> scanContexts = new HashMap<>();
    public final Map<Integer, FilteringDiscoveryListener> listeners = new HashMap<>();
    /**
     * Beacons seen during the current scan, keyed by uuid, major and minor.
     */
    public final Map<String, BeaconDeviceImpl> seenBeacons = new HashMap<>();
    public final Map<String, Long> lastSeen = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Messenger messenger;
    public BluetoothLeScanner scanner;
    private int activeScanMode;

    /**
     * Binder of this in-process service; clients take the messenger from it.
     */
    public class ServiceBinder extends Binder {
        public final Messenger messenger;

        public ServiceBinder(Messenger messenger) {
            this.messenger = messenger;
        }
    }

    private final class RequestHandler extends Handler {

        RequestHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            int instanceId = message.arg1;
            int status = 0;
            switch (message.what) {
                case 3:
                case 4:
                    scanContexts.put(instanceId, (ScanContext) message.obj);
                    startScan();
                    // Without a running Bluetooth scan the client is told it is not scanning.
                    status = scanner != null ? SCANNING : 0;
                    FilteringDiscoveryListener started = listeners.get(instanceId);
                    if (started != null) {
                        started.onSearchStarted();
                    }
                    break;
                case 5:
                    stopScan(instanceId);
                    break;
                case 6:
                    listeners.put(instanceId, (FilteringDiscoveryListener) message.obj);
                    return;
                case 7:
                    listeners.remove(instanceId);
                    return;
                case 8:
                    stopScan(instanceId);
                    listeners.remove(instanceId);
                    break;
                default:
                    Logger.warn("BeaconService: unsupported request " + message.what);
                    return;
            }
            reply(message, status);
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onAdvertisement(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onAdvertisement(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.removeCallbacks(updateTask);
            scanner = null;
            reportError("Bluetooth LE scan failed with code " + errorCode);
        }
    };

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            sendUpdates();
            handler.postDelayed(this, updateInterval());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        this.messenger = new Messenger(new RequestHandler());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(messenger);
    }

    @Override
    public void onDestroy() {
        scanContexts.clear();
        stopBleScan();
        super.onDestroy();
    }

    /**
     * Starts the Bluetooth LE scan, or restarts it when the scan mode asked for has changed. With Bluetooth off or the scan
     * permission missing, the clients get a ScanError instead.
     */
    public void startScan() {
        int mode = scanMode();
        if (scanner != null) {
            if (mode == activeScanMode) {
                return;
            }
            handler.removeCallbacks(updateTask);
            try {
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                Logger.debug("BeaconService: could not stop the scan", e);
            }
            scanner = null;
        }
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        BluetoothLeScanner leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            reportError("Bluetooth is not available or switched off");
            return;
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(mode).build();
        try {
            leScanner.startScan(null, settings, scanCallback);
        } catch (SecurityException e) {
            reportError("Missing permission for Bluetooth scanning: " + e.getMessage());
            return;
        }
        scanner = leScanner;
        activeScanMode = mode;
        handler.postDelayed(updateTask, updateInterval());
    }

    /**
     * Ends the client's scan; the Bluetooth scan stops with the last one.
     */
    public void stopScan(int instanceId) {
        if (scanContexts.remove(instanceId) != null) {
            FilteringDiscoveryListener listener = listeners.get(instanceId);
            if (listener != null) {
                listener.onSearchStopped();
            }
        }
        if (scanContexts.isEmpty()) {
            stopBleScan();
        }
    }

    public void stopBleScan() {
        handler.removeCallbacks(updateTask);
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                Logger.debug("BeaconService: could not stop the scan", e);
            }
            scanner = null;
        }
        seenBeacons.clear();
        lastSeen.clear();
    }

    /**
     * Reads an iBeacon advertisement: Apple's company id, then 0x02 0x15, the 16-byte proximity
     * UUID, major and minor (2 bytes each, big-endian) and the signed transmit power at 1 m.
     */
    public void onAdvertisement(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE_COMPANY_ID);
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 21);
        UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
        int major = buffer.getShort() & 0xffff;
        int minor = buffer.getShort() & 0xffff;
        int txPower = buffer.get();
        String key = uuid + ":" + major + ":" + minor;
        BeaconDeviceImpl beacon = seenBeacons.get(key);
        boolean discovered = beacon == null;
        if (discovered) {
            SchemaConstants ids = new SchemaConstants(new SchemaInfo(uuid, null), new SchemaVersion(major, minor), null);
            beacon = new BeaconDeviceImpl(null, ids);
            seenBeacons.put(key, beacon);
        }
        beacon.address = result.getDevice() == null ? null : result.getDevice().getAddress();
        beacon.rssi = result.getRssi();
        beacon.txPower = txPower;
        lastSeen.put(key, System.currentTimeMillis());
        if (discovered) {
            for (Map.Entry<Integer, ScanContext> client : scanContexts.entrySet()) {
                CloudSpace space = spaceOf(client.getValue(), uuid);
                FilteringDiscoveryListener listener = listeners.get(client.getKey());
                if (listener != null && (space != null || client.getValue().spaces.isEmpty())) {
                    listener.onEvent(new BeaconEvent(EventType.DEVICE_DISCOVERED, space,
                            Collections.<BeaconDevice>singletonList(beacon), System.currentTimeMillis()));
                }
            }
        }
    }

    /**
     * Sends each client the beacons of its spaces seen lately, then reports and forgets the ones
     * not seen for LOST_AFTER_MS.
     */
    public void sendUpdates() {
        long now = System.currentTimeMillis();
        List<BeaconDeviceImpl> lost = new ArrayList<>();
        Iterator<Map.Entry<String, Long>> entries = lastSeen.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Long> entry = entries.next();
            if (now - entry.getValue() > LOST_AFTER_MS) {
                lost.add(seenBeacons.remove(entry.getKey()));
                entries.remove();
            }
        }
        for (Map.Entry<Integer, ScanContext> client : scanContexts.entrySet()) {
            FilteringDiscoveryListener listener = listeners.get(client.getKey());
            if (listener == null) {
                continue;
            }
            List<BeaconDevice> current = inSpaces(client.getValue(), seenBeacons.values());
            if (!current.isEmpty()) {
                listener.onEvent(new BeaconEvent(EventType.DEVICES_UPDATE, null, current, now));
            }
            List<BeaconDevice> gone = inSpaces(client.getValue(), lost);
            if (!gone.isEmpty()) {
                listener.onEvent(new BeaconEvent(EventType.DEVICE_LOST, null, gone, now));
            }
        }
    }

    private static List<BeaconDevice> inSpaces(ScanContext context, Iterable<BeaconDeviceImpl> beacons) {
        List<BeaconDevice> matching = new ArrayList<>();
        for (BeaconDeviceImpl beacon : beacons) {
            if (context.spaces.isEmpty() || spaceOf(context, beacon.proximityUuid) != null) {
                matching.add(beacon);
            }
        }
        return matching;
    }

    /**
     * The space of the context whose id is the proximity UUID, or null.
     */
    private static CloudSpace spaceOf(ScanContext context, UUID uuid) {
        for (CloudSpace space : context.spaces) {
            if (space instanceof CloudSpaceImpl && uuid.equals(((CloudSpaceImpl) space).id)) {
                return space;
            }
        }
        return null;
    }

    /**
     * The shortest update interval any client asked for.
     */
    private long updateInterval() {
        long interval = 0;
        for (ScanContext context : scanContexts.values()) {
            if (context.updateInterval > 0 && (interval == 0 || context.updateInterval < interval)) {
                interval = context.updateInterval;
            }
        }
        return interval > 0 ? interval : DEFAULT_UPDATE_INTERVAL_MS;
    }

    /**
     * The most eager scan mode any client asked for.
     */
    private int scanMode() {
        ScanMode mode = ScanMode.LOW_POWER;
        for (ScanContext context : scanContexts.values()) {
            if (context.scanMode != null && context.scanMode.ordinal() > mode.ordinal()) {
                mode = context.scanMode;
            }
        }
        switch (mode) {
            case LOW_LATENCY:
                return ScanSettings.SCAN_MODE_LOW_LATENCY;
            case BALANCED:
                return ScanSettings.SCAN_MODE_BALANCED;
            default:
                return ScanSettings.SCAN_MODE_LOW_POWER;
        }
    }

    private void reportError(String message) {
        Logger.warn("BeaconService: " + message);
        for (Integer instanceId : scanContexts.keySet()) {
            FilteringDiscoveryListener listener = listeners.get(instanceId);
            if (listener != null) {
                listener.onError(new ScanError(message));
            }
        }
    }

    /**
     * Answers the request with the same code; a client that has gone away is ignored.
     */
    public void reply(Message request, int status) {
        if (request.replyTo == null) {
            return;
        }
        try {
            request.replyTo.send(Message.obtain(null, request.what, status, -1));
        } catch (RemoteException e) {
            Logger.debug("BeaconService: client gone", e);
        }
    }
}
