package app.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import app.beacon.api.request.event.EventRequest;
import app.configuration.ProximityConfiguration;
import com.beacon.sdk.android.common.model.EventBatch;
import sdk.proximity.android.core.cloud.ApiClient;
import sdk.proximity.android.core.cloud.BeaconApiClient;
import sdk.proximity.android.core.common.device.Device;
import sdk.proximity.android.core.common.log.Logger;
import sdk.proximity.android.core.manager.device.BeaconDeviceImpl;

/**
 * Collects the devices found during a scan session and reports them to the beacon cloud on a
 * schedule. The session owner creates the executor when sync is enabled and shuts it down on
 * stop.
 */
public class ScheduledInfoStore implements InfoStore {

    public final ApiClient client;
    public ProximityConfiguration configuration;
    public ScheduledExecutorService executor;
    public final SyncTask syncTask;

    public ScheduledInfoStore(ApiClient client, ProximityConfiguration configuration) {
        this.client = client;
        this.configuration = configuration;
        this.syncTask = new SyncTask(client);
    }

    /**
     * One sync round: the devices found since the last round are sent as one event batch, then
     * kept in cache so each device is reported once per session. A failed send keeps them for the
     * next round.
     */
    public static class SyncTask implements Runnable {
        public final ApiClient client;
        public final List<Device> items = new ArrayList<>();
        public final Set<Device> cache = new HashSet<>();

        public SyncTask(ApiClient client) {
            this.client = client;
        }

        public synchronized void onDeviceFound(Device device) {
            if (!cache.contains(device) && !items.contains(device)) {
                items.add(device);
            }
        }

        @Override
        public void run() {
            List<Device> batch;
            synchronized (this) {
                if (items.isEmpty() || !(client instanceof BeaconApiClient)) {
                    return;
                }
                batch = new ArrayList<>(items);
            }
            EventBatch body = new EventBatch();
            body.events = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Device device : batch) {
                Map<String, Object> event = new HashMap<>();
                event.put("timestamp", now);
                event.put("profile", device.getProfile().name());
                if (device instanceof BeaconDeviceImpl) {
                    BeaconDeviceImpl beacon = (BeaconDeviceImpl) device;
                    event.put("proximity", String.valueOf(beacon.proximityUuid));
                    event.put("major", beacon.major);
                    event.put("minor", beacon.minor);
                }
                body.events.add(event);
            }
            try {
                new EventRequest(((BeaconApiClient) client).eventHolder().service, body).execute2();
            } catch (Exception e) {
                Logger.debug("Syncing found devices failed", e);
                return;
            }
            synchronized (this) {
                items.removeAll(batch);
                cache.addAll(batch);
            }
        }
    }
}
