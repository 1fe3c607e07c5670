/*
 * Starts a beacon scan once the proximity service is bound. The owner fragment's beacon track list
 * is emptied first, then the manager's proximity connection is required before scanning.
 */
package app.ui.listeners2;

import sdk.support.util.common.base.check.internal.CommonUtils;
import app.callback.OnServiceBoundListener;
import lib.beacon.core.manager.BeaconManager;

/**
 * Clears the beacon list and starts a scan once the proximity service is ready.
 */
public class ProximityScanner implements OnServiceBoundListener {

    public final BeaconLocationFragment owner;

    public ProximityScanner(BeaconLocationFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onServiceBound() {

        if (BeaconLocationFragment.getBeaconList(owner) != null) {

            BeaconLocationFragment.getBeaconList(owner).tracks.clear();
        }

        BeaconManager manager = BeaconLocationFragment.getBeaconManager(owner);

        // A disconnected manager is rejected here with this message, before any scan state is
        // touched.
        CommonUtils.checkArgument(manager.proximityManager.isConnected(), "ProximityManager is not connected to ProximityService. " +
                "Use ProximityManager.connect() before starting a scan.");

        // Skipped while a scan runs, so a repeated bind does not start a second scan; applyState
        // runs before the scan context, configuration and listener go to startProximity.
        if (!manager.proximityManager.isScanning()) {
            manager.applyState();
            manager.proximityManager.startProximity(manager.scanContext, manager.configuration, manager.listener());
        }
    }
}
