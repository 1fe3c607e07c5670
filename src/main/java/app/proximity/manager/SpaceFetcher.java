/*
 * Keeps, per kind of space, the spaces a scan should use. A fetcher requests updates from the
 * cloud API, merges them into spaces remembered from an earlier scan context, and then joins a
 * shared sync step. storeSpaces files incoming spaces either straight into the result or into
 * oldSpacesByName; applyUpdates then replaces matching old spaces with rebuilt ones and records
 * them in newSpacesByName. In sync, each fetcher registered with the owner's sync controller
 * raises its syncing flag, and only the last one to do so publishes a rebuilt scan context holding
 * both fetchers' spaces.
 */
package app.proximity.manager;

import sdk.proximity.android.core.cloud.ApiClient;
import sdk.proximity.android.core.cloud.BeaconApiClient;
import app.beacon.api.NamespaceHolder;
import app.beacon.api.ProximityHolder;
import app.beacon.api.request.ApiCallback;
import app.beacon.api.request.namespace.NamespaceRequest;
import app.beacon.api.request.proximity.ProximityRequest;
import sdk.proximity.android.core.common.device.CloudSpace;
import sdk.proximity.android.core.common.device.DeviceSpace;
import sdk.proximity.android.core.common.model.CloudUpdate;
import sdk.proximity.android.core.common.model.NamespaceUpdate;
import app.configuration.scan.ScanContext;
import sdk.proximity.android.core.manager.device.CloudSpaceImpl;
import sdk.proximity.android.core.manager.device.DeviceSpaceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SpaceFetcher<Space> {
    /**
     * Spaces seen by storeSpaces that have an id but no replacement yet, keyed by id; applyUpdates
     * looks updates up here.
     */
    public final Map<String, Space> oldSpacesByName = new HashMap<>();
    /**
     * Result collection returned by getSpaces and read by sync; this class never removes entries,
     * so each store or update call appends to it.
     */
    public final Collection<Space> spaces = new ArrayList<>();
    /**
     * Replacement spaces built by applyUpdates, keyed by the old space's id; a later storeSpaces
     * call adds these in place of matching ids.
     */
    public final Map<String, Space> newSpacesByName = new HashMap<>();
    public final ApiClient client;
    /**
     * Must be a ShuffleHost by the time sync or the cloud error callback runs, since both cast it.
     */
    public Host owner;
    /**
     * Sent as the maximum result count of each fetch request.
     */
    public int pageSize = 50;
    /**
     * Set by sync, and cleared on every fetcher once all of them have set it.
     */
    public boolean syncing;

    public SpaceFetcher(ApiClient client) {
        // A null client fails here at construction rather than later in fetch.
        if (client == null) {
            throw new NullPointerException();
        }
        this.client = client;
    }

    public Collection<Space> getSpaces() {
        return spaces;
    }

    public void sync() {
        syncing = true;
        ShuffleHost host = (ShuffleHost) owner;

        // A new scan context is published only once every fetcher has finished.
        boolean allSynced = true;
        // Example: with two fetchers, the first to finish finds the other's flag still false and
        // returns; the second finds both true and publishes.
        for (SpaceFetcher spaceFetcher : host.syncController.scanners) {
            if (!spaceFetcher.syncing) {
                allSynced = false;
                break;
            }
        }

        if (allSynced) {
            // Index 0 must be the cloud fetcher and index 1 the device fetcher, so the list needs
            // at least two entries in that order.
            Collection cloudSpaces = host.syncController.scanners.get(0).getSpaces();
            Collection deviceSpaces = host.syncController.scanners.get(1).getSpaces();

            // Flags are cleared before the null checks below, so even a failing check leaves the
            // next round starting from all false.
            for (SpaceFetcher spaceFetcher : host.syncController.scanners) {
                spaceFetcher.syncing = false;
            }

            ScanCoordinator controller = host.syncController;
            ScanCoordinator.ScanListener listener = controller.listener;
            ScanContext scanContext = controller.scanContext;
            if (scanContext == null) {
                throw new NullPointerException();
            }
            if (cloudSpaces == null) {
                throw new NullPointerException();
            }
            if (deviceSpaces == null) {
                throw new NullPointerException();
            }

            // Copies every field of the current context, then passes the fetched collections last
            // to spaces and devices.
            ScanContext.Builder builder = new ScanContext.Builder();
            builder.scanMode = scanContext.scanMode;
            builder.scanPeriod(scanContext.scanPeriod);
            builder.scanConfig(scanContext.scanConfig);
            builder.reportConfig(scanContext.reportConfig);
            builder.updateInterval(scanContext.updateInterval);
            builder.timeoutConfig(scanContext.timeoutConfig);
            builder.lastUpdated(scanContext.lastUpdated);
            builder.spaces(scanContext.spaces);
            builder.notifications(scanContext.notifications);
            builder.devices(scanContext.devices);
            builder.geofences(scanContext.geofences);
            builder.eventFilter(scanContext.eventFilter);
            builder.spaces(cloudSpaces);
            builder.devices(deviceSpaces);

            listener.onScanContext(builder.build());
        }
    }

    /**
     * Picks this fetcher's kind of spaces out of a scan context.
     */
    public abstract Collection<Space> selectSpaces(ScanContext scanConfig);

    public abstract void fetch();

    /**
     * Must run before applyUpdates, which only finds spaces remembered here.
     */
    public abstract void storeSpaces(Collection<Space> incoming);

    public static class DeviceSpaceFetcher extends SpaceFetcher<DeviceSpace> {
        public DeviceSpaceFetcher(ApiClient client) {
            super(client);
        }

        @Override
        public Collection<DeviceSpace> selectSpaces(ScanContext scanConfig) {
            return scanConfig.devices;
        }

        @Override
        public void storeSpaces(Collection<DeviceSpace> incoming) {
            for (DeviceSpace next : incoming) {
                // A space with no id goes straight to the result. An id that already has a built
                // replacement adds that replacement. Any other id is remembered as old.
                if (((DeviceSpaceImpl)next).id == null) {
                    spaces.add(next);
                } else {
                    if (newSpacesByName.containsKey(((DeviceSpaceImpl)next).id)) {
                        spaces.add(newSpacesByName.get(((DeviceSpaceImpl)next).id));
                    } else {
                        oldSpacesByName.put(((DeviceSpaceImpl)next).id, next);
                    }
                }
            }
        }

        @Override
        public void fetch() {
            // Requests namespaces through the client's namespace service; the reply goes to a
            // NamespaceFetchCallback holding this fetcher.
            NamespaceHolder holder = ((BeaconApiClient)client).namespaceHolder();
            NamespaceRequest request = new NamespaceRequest(holder.service);

            request.setMaxResult(pageSize);
            request.buildCall().enqueue(new ApiCallback<>(new NamespaceFetchCallback(this)));
        }

        public void applyUpdates(List<NamespaceUpdate> updates) {
            for (NamespaceUpdate update : updates) {
                DeviceSpace oldSpace = oldSpacesByName.get(update.namespace);
                // An update acts only when its namespace names a stored old space and
                // shouldUpdateSpace is set. The new space keeps the old type and takes the
                // update's name.
                if (oldSpace != null && update.shouldUpdateSpace) {
                    if (update.namespace.equals(((DeviceSpaceImpl)oldSpace).id)) {
                        DeviceSpaceImpl.Builder builder = new DeviceSpaceImpl.Builder();
                        builder.type = ((DeviceSpaceImpl)oldSpace).type;
                        builder.id = update.namespace;
                        builder.name = update.name;
                        DeviceSpace newSpace = new DeviceSpaceImpl(builder);

                        spaces.add(newSpace);
                        newSpacesByName.put(((DeviceSpaceImpl)oldSpace).id, newSpace);
                    }
                }
            }
        }
    }

    public static class CloudSpaceFetcher extends SpaceFetcher<CloudSpace> {
        public CloudSpaceFetcher(ApiClient client) {
            super(client);
        }

        @Override
        public Collection<CloudSpace> selectSpaces(ScanContext scanConfig) {
            return scanConfig.spaces;
        }

        @Override
        public void storeSpaces(Collection<CloudSpace> incoming) {
            for (CloudSpace next : incoming) {
                if (((CloudSpaceImpl)next).id == null) {
                    spaces.add(next);
                } else {
                    // Cloud ids are keyed by their string form.
                    if (newSpacesByName.containsKey(((CloudSpaceImpl)next).id.toString())) {
                        spaces.add(newSpacesByName.get(((CloudSpaceImpl)next).id.toString()));
                    } else {
                        oldSpacesByName.put(((CloudSpaceImpl)next).id.toString(), next);
                    }
                }
            }
        }

        @Override
        public void fetch() {
            ProximityHolder holder = ((BeaconApiClient)client).proximityHolder();
            ProximityRequest request = new ProximityRequest(holder.service);

            request.setMaxResult(pageSize);
            // On success, SpaceFetchCallback applies the reply's spaces and then calls sync on
            // this fetcher.
            request.buildCall().enqueue(new ApiCallback<>(new SpaceFetchCallback(this)));
        }

        public void applyUpdates(List<CloudUpdate> updates) {
            for (CloudUpdate update : updates) {
                CloudSpace oldSpace = oldSpacesByName.get(update.space.toString());
                if (oldSpace != null && update.shouldUpdateSpace) {
                    // The lookup above is by string form, while this check compares the update's
                    // space with the old id directly.
                    if (update.space.equals(((CloudSpaceImpl)oldSpace).id)) {
                        // The rebuilt space takes id and group from the update and keeps name,
                        // type and owner from the old space.
                        CloudSpaceImpl.Builder builder = new CloudSpaceImpl.Builder();
                        builder.id = update.space;
                        builder.groupId = update.groupId;
                        builder.name = ((CloudSpaceImpl)oldSpace).name;
                        builder.type = ((CloudSpaceImpl)oldSpace).type;
                        builder.owner = ((CloudSpaceImpl)oldSpace).owner;
                        CloudSpace newSpace = new CloudSpaceImpl(builder);

                        spaces.add(newSpace);
                        newSpacesByName.put(((CloudSpaceImpl)oldSpace).id.toString(), newSpace);
                    }
                }
            }
        }
    }

    /**
     * Marker type for owner; sync and the error callback expect a ShuffleHost.
     */
    public interface Host {
    }
}
