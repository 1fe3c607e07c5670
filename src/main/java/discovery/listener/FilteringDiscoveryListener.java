/*
 * Sits in front of another DiscoveryListener and rewrites discovery events so that shuffled
 * devices reach it only after the registry has resolved them. For the three event types handled in
 * onEvent, unshuffled devices pass unchanged, shuffled ones are looked up and rebuilt by
 * wrapDevice with the resolved identifiers, and withDevices builds a copy of the event holding
 * only the kept devices. A null lookup result is handed back to the registry in two branches,
 * while the registry's EMPTY value drops the device. Every other callback and event type goes to
 * the delegate unchanged.
 */
package discovery.listener;

import sdk.proximity.android.core.common.device.BeaconDevice;
import sdk.proximity.android.core.common.device.Device;
import sdk.proximity.android.core.common.device.DeviceInfo;
import sdk.proximity.android.core.common.device.ScanDevice;
import sdk.proximity.android.core.common.lite.LiteDevice;
import sdk.proximity.android.core.common.log.Logger;
import sdk.proximity.android.core.common.model.SchemaConstants;
import sdk.proximity.android.core.common.model.SchemaInfo;
import sdk.proximity.android.core.common.model.SchemaVersion;
import sdk.proximity.android.core.manager.device.BeaconDeviceImpl;
import sdk.proximity.android.core.manager.device.LiteDeviceData;
import sdk.proximity.android.core.manager.device.ScanDeviceImpl;
import sdk.proximity.android.core.manager.error.ScanError;
import sdk.proximity.android.core.manager.event.DiscoveryEvent;
import sdk.proximity.android.core.manager.event.beacon.BeaconEvent;
import sdk.proximity.android.core.manager.event.eddystone.EddystoneEvent;
import sdk.proximity.android.core.manager.event.lite.LiteEvent;
import sdk.proximity.android.core.manager.registry.DeviceRegistry;
import app.info.InfoStore;
import app.info.ScheduledInfoStore;
import sdk.support.util.common.base.check.internal.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FilteringDiscoveryListener implements DiscoveryListener {
    /**
     * Passed to the registry together with events it cannot resolve.
     */
    public final int mode;
    public DiscoveryListener delegate;
    public final DeviceRegistry registry;
    /**
     * Must be a ScheduledInfoStore, because found devices are reported to its sync task.
     */
    public final InfoStore deviceManager;

    public FilteringDiscoveryListener(int mode, DiscoveryListener delegate, DeviceRegistry registry, InfoStore deviceManager) {
        this.mode = mode;
        this.delegate = delegate;
        this.registry = registry;
        this.deviceManager = deviceManager;
    }

    @Override
    public void onError(ScanError error) {
        delegate.onError(error);
    }

    @Override
    public void onEvent(DiscoveryEvent event) {
        // Shuffled devices are resolved through the registry before the event is passed on.
        switch (event.getEventType().ordinal()) {
            // Ordinal 1 carries exactly one device; an empty list is ignored, and more than one
            // fails the argument check.
            case 1: {
                List<? extends Device> discovered = event.getDeviceList();
                if (!discovered.isEmpty()) {
                    CommonUtils.checkArgument(discovered.size() == 1, "Only one device can be discovered at once!");

                    List<Device> validDevices = new LinkedList<>();
                    for (Device device : discovered) {
                        // Unshuffled devices are reported to the sync task and kept as they are.
                        if (!device.isShuffled()) {
                            Logger.d("KPListener Discover not shuffled device");

                            ((ScheduledInfoStore) deviceManager).syncTask.onDeviceFound(device);
                            validDevices.add(device);
                        } else {
                            Logger.d("KPListener Discover shuffled device");
                            SchemaConstants info = registry.lookup(device);

                            // With no lookup result, the whole event goes to the registry with the
                            // mode and nothing is kept; an EMPTY result drops the device silently.
                            if (info == null) {
                                registry.handleUnknown(mode, event);
                            } else if (!DeviceRegistry.EMPTY.equals(info)) {
                                // A device with no parent is wrapped with the resolved data. A
                                // device with a parent is reported unwrapped, and the original
                                // event is forwarded at once instead of a filtered copy.
                                if (device.getParent() == null) {
                                    Device wrapped = wrapDevice(device, info);
                                    ((ScheduledInfoStore) deviceManager).syncTask.onDeviceFound(wrapped);

                                    validDevices.add(wrapped);
                                } else {
                                    ((ScheduledInfoStore) deviceManager).syncTask.onDeviceFound(device);
                                    delegate.onEvent(event);
                                }
                            }
                        }
                    }

                    // A rebuilt event is sent only when a device survived, so a fully filtered
                    // event produces no callback.
                    if (!validDevices.isEmpty()) {
                        DiscoveryEvent filteredEvent = withDevices(event, validDevices);
                        delegate.onEvent(filteredEvent);
                    }
                }
                break;
            }
            // Ordinal 2 may carry several devices. Null entries are skipped, and shuffled devices
            // that are unresolved or EMPTY are dropped without notifying the registry.
            case 2: {
                List<? extends Device> updated = event.getDeviceList();
                if (!updated.isEmpty()) {
                    List<Device> validDevices = new LinkedList<>();
                    for (Device device : updated) {
                        if (device == null) {
                            continue;
                        }

                        if (!device.isShuffled()) {
                            validDevices.add(device);
                        } else {
                            SchemaConstants info = registry.lookup(device);

                            if (info != null && !DeviceRegistry.EMPTY.equals(info)) {
                                validDevices.add(wrapDevice(device, info));
                            }
                        }
                    }

                    if (!validDevices.isEmpty()) {
                        DiscoveryEvent filteredEvent = withDevices(event, validDevices);
                        delegate.onEvent(filteredEvent);
                    }
                }
                break;
            }
            // Ordinal 3 passes each unresolved shuffled device to handleUnresolved while still
            // forwarding the rest. Example: one plain and one unresolved shuffled device yield an
            // event holding just the plain one.
            case 3: {
                List<? extends Device> unknown = event.getDeviceList();
                if (!unknown.isEmpty()) {
                    List<Device> validDevices = new LinkedList<>();
                    for (Device device : unknown) {
                        if (!device.isShuffled()) {
                            validDevices.add(device);
                        } else {
                            SchemaConstants info = registry.lookup(device);

                            if (info == null) {
                                registry.handleUnresolved(device);
                            } else if (!DeviceRegistry.EMPTY.equals(info)) {
                                validDevices.add(wrapDevice(device, info));
                            }
                        }
                    }

                    if (!validDevices.isEmpty()) {
                        DiscoveryEvent filteredEvent = withDevices(event, validDevices);
                        delegate.onEvent(filteredEvent);
                    }
                }
                break;
            }
            // Other event types are not filtered.
            default:
                delegate.onEvent(event);
        }
    }

    @Override
    public void onSearchStarted() {
        delegate.onSearchStarted();
    }

    @Override
    public void onSearchStopped() {
        delegate.onSearchStopped();
    }

    @Override
    public void onConnected() {
        delegate.onConnected();
    }

    @Override
    public void onDisconnected() {
        delegate.onDisconnected();
    }

    /**
     * Chooses by profile ordinal. 0 wraps the beacon with the schema data; 1 copies the scan
     * device and sets uuid, namespace and profile id; 2 builds a lite device with major, minor and
     * profile id. Any other profile throws IllegalArgumentException.
     */
    public static Device wrapDevice(Device device, SchemaConstants info) {
        switch (device.getProfile().ordinal()) {
            case 0: {
                BeaconDevice beaconDevice = (BeaconDevice) device;
                return new BeaconDeviceImpl(beaconDevice, info);
            }
            case 1: {
                ScanDevice scanner = (ScanDevice) device;
                ScanDeviceImpl.Builder builder = new ScanDeviceImpl.Builder(scanner);
                SchemaInfo schemaInfo = info.getSchemaInfo();
                builder.uuid = schemaInfo.uuid;
                builder.namespace = schemaInfo.namespace;
                builder.profileId = info.profileId;
                return new ScanDeviceImpl(builder);
            }
            case 2: {
                LiteDeviceData.Builder builder = new LiteDeviceData.Builder(device);
                SchemaVersion schemaVersion = info.getSchemaVersion();
                builder.major = schemaVersion.major;
                builder.minor = schemaVersion.minor;
                builder.profileId = info.profileId;
                LiteDeviceData data = new LiteDeviceData(builder);
                return new LiteDevice(data);
            }
            default:
                throw new IllegalArgumentException("Unsupported device profile!");
        }
    }

    /**
     * Builds a new event of the same profile type that keeps the event type and space but holds
     * the given devices. Ordinals 0 and 1 also keep the timestamp; the lite event gets no
     * timestamp argument and receives its devices converted to DeviceInfo.
     */
    public static DiscoveryEvent withDevices(DiscoveryEvent discoveryEvent, List<? extends Device> devices) {
        DiscoveryEvent shuffledEvent;
        // Switches on the event's own profile, separately from the profiles of its devices.
        switch (discoveryEvent.getProfile().ordinal()) {
            case 0: {
                BeaconEvent beaconEvent = (BeaconEvent) discoveryEvent;
                shuffledEvent = new BeaconEvent(beaconEvent.eventType, beaconEvent.space, (List) devices, beaconEvent.getTimestamp());
                break;
            }
            case 1: {
                EddystoneEvent eddystoneEvent = (EddystoneEvent) discoveryEvent;
                shuffledEvent = new EddystoneEvent(eddystoneEvent.eventType, eddystoneEvent.space, (List) devices, eddystoneEvent.getTimestamp());
                break;
            }
            case 2: {
                LiteEvent liteEvent = (LiteEvent) discoveryEvent;
                // A null list fails here; an empty one becomes an empty list without any
                // conversion.
                CommonUtils.checkNotNull((Object) devices, (Object) "List is null.");
                List<DeviceInfo> deviceInfos;
                if (devices.isEmpty()) {
                    deviceInfos = Collections.emptyList();
                } else {
                    deviceInfos = new ArrayList<>();
                    for (Device device : devices) {
                        deviceInfos.add(CommonUtils.toDeviceInfo(device));
                    }
                }
                shuffledEvent = new LiteEvent(liteEvent.eventType, liteEvent.space, deviceInfos);
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported device profile!");
        }
        return shuffledEvent;
    }
}
