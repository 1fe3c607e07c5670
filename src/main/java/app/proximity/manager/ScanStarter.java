/*
 * Takes the coordinator's resolved scan context and starts the scan on its manager. Unless the
 * manager is already scanning and no restart was requested, it registers the instance with the
 * tracker and starts the info store's periodic sync if that is enabled and not yet running. It
 * then sends the scan request, attaches the discovery listener and calls onSearchStarted. Errors
 * raised during setup go straight to that listener.
 */
package app.proximity.manager;

import app.configuration.scan.ScanContext;
import sdk.proximity.android.core.manager.error.ScanError;
import app.info.ScheduledInfoStore;
import discovery.listener.DiscoveryListener;

import sdk.proximity.android.core.common.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScanStarter implements ScanCoordinator.ScanListener {
    public final ProximityManager manager;
    public final boolean scanRequested;
    public final DiscoveryListener proximityListener;

    public ScanStarter(ProximityManager manager, boolean scanRequested, DiscoveryListener proximityListener) {

        this.manager = manager;
        this.scanRequested = scanRequested;
        this.proximityListener = proximityListener;
    }
	@Override
    public void onScanContext(ScanContext scanContext) {

        ProximityManager proximityManager = this.manager;
		boolean scanRequested = this.scanRequested;
		DiscoveryListener proximityListener = this.proximityListener;
		if (proximityManager.isScanning() && !scanRequested) {
            Logger.debug(String.format("%s: ProximityManager is already scanning", new Object[]{ProximityManager.TAG}));
        } else {
			proximityManager.proximityTracker.registerInstance(proximityManager.instanceId);
			ScheduledInfoStore infoStoreImpl = (ScheduledInfoStore) proximityManager.infoStore;
			if (infoStoreImpl.executor == null && infoStoreImpl.configuration.isSyncEnabled()) {
				infoStoreImpl.executor = Executors.newSingleThreadScheduledExecutor();
				ScheduledExecutorService executor = infoStoreImpl.executor;
				ScheduledInfoStore.SyncTask task = infoStoreImpl.syncTask;
				// With fixed delay, a syncInterval of 30 runs the task after 30 seconds and then
				// 30 seconds after each run ends.
				long interval = (long) infoStoreImpl.configuration.syncInterval;
				executor.scheduleWithFixedDelay(task, interval, interval, TimeUnit.SECONDS);
			}

			// Code 3 is sent for a restart and code 4 for a first start, and ServiceHandler
			// handles the replies to both.
			proximityManager.sendMessage(proximityManager.createMessage(scanRequested ? 3 : 4, scanContext));
			proximityManager.attachListener(proximityListener);
			proximityListener.onSearchStarted();
			return;
        }
    }

	@Override
	public void onEvent(ScanError networkEvent) {
		this.proximityListener.onError(networkEvent);
	}
}
