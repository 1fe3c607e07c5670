package sdk.proximity.android.core.manager.registry;

import sdk.proximity.android.core.common.device.Device;
import sdk.proximity.android.core.common.model.SchemaConstants;
import sdk.proximity.android.core.manager.event.DiscoveryEvent;

/**
 * Resolves shuffled devices to their real ids. lookup returns null while a device is not yet
 * resolved, and EMPTY for a device the cloud could not resolve.
 */
public interface DeviceRegistry {

    SchemaConstants EMPTY = new SchemaConstants(null, null, null);

    SchemaConstants lookup(Device device);

    /**
     * Keeps the event of a not yet resolved device, to pass it on to the listeners of the given
     * instance once the device is resolved.
     */
    void handleUnknown(int mode, DiscoveryEvent event);

    /**
     * Queues a not yet resolved device for resolving.
     */
    void handleUnresolved(Device device);
}
