package app.tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.configuration.ProximityConfiguration;
import discovery.listener.FilteringDiscoveryListener;
import sdk.proximity.android.core.cloud.ApiClient;
import sdk.proximity.android.core.common.device.Device;
import sdk.proximity.android.core.common.model.SchemaConstants;
import sdk.proximity.android.core.manager.event.DiscoveryEvent;
import sdk.proximity.android.core.manager.registry.DeviceRegistry;

/**
 * Registry of shuffled devices for the proximity managers of this process. Keeps the listeners of
 * each manager instance, the resolved ids, the devices still waiting for resolving and the events
 * held back for them.
 */
public class ProximityTracker implements DeviceRegistry {

    public final Context context;
    public final ApiClient client;
    public final ProximityConfiguration configuration;
    public final Map<Integer, List<FilteringDiscoveryListener>> listenersByInstance = new HashMap<>();
    public final Map<Device, SchemaConstants> resolved = new HashMap<>();
    public final Set<Device> unresolved = new LinkedHashSet<>();
    public final Map<Integer, List<DiscoveryEvent>> pendingEvents = new HashMap<>();

    public ProximityTracker(Context context, ApiClient client, ProximityConfiguration configuration) {
        this.context = context;
        this.client = client;
        this.configuration = configuration;
    }

    public synchronized void registerInstance(int instanceId) {
        if (!listenersByInstance.containsKey(instanceId)) {
            listenersByInstance.put(instanceId, new ArrayList<FilteringDiscoveryListener>());
        }
    }

    /**
     * Files the listener under its instance (its mode), registering the instance if needed.
     */
    public synchronized void addListener(FilteringDiscoveryListener listener) {
        registerInstance(listener.mode);
        listenersByInstance.get(listener.mode).add(listener);
    }

    public synchronized void removeListener(FilteringDiscoveryListener listener) {
        List<FilteringDiscoveryListener> listeners = listenersByInstance.get(listener.mode);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Forgets everything; the tracker is not used after this.
     */
    public synchronized void release() {
        listenersByInstance.clear();
        resolved.clear();
        unresolved.clear();
        pendingEvents.clear();
    }

    @Override
    public synchronized SchemaConstants lookup(Device device) {
        return resolved.get(device);
    }

    @Override
    public synchronized void handleUnknown(int mode, DiscoveryEvent event) {
        for (Device device : event.getDeviceList()) {
            if (device != null && device.isShuffled() && !resolved.containsKey(device)) {
                unresolved.add(device);
            }
        }
        List<DiscoveryEvent> events = pendingEvents.get(mode);
        if (events == null) {
            events = new ArrayList<>();
            pendingEvents.put(mode, events);
        }
        events.add(event);
    }

    @Override
    public synchronized void handleUnresolved(Device device) {
        if (!resolved.containsKey(device)) {
            unresolved.add(device);
        }
    }
}
