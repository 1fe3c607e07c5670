/*
 * Manages a client's connection to the bound beacon service and its scanning sessions. connect
 * binds the service through BeaconServiceConnection. Once the service messenger arrives, requests
 * go out as Messages stamped with this instance's id and a reply messenger, and ServiceHandler
 * updates the scanning flag from the replies. Starting or restarting a scan first replaces the
 * tracker for the new configuration. It then makes each of the coordinator's space fetchers
 * resolve its spaces, and ScanStarter, installed as the coordinator's listener, sends the scan
 * request once it is given a scan context. stopScanningSession and disconnect undo this state
 * through the shared info store, tracker and coordinator fields.
 */
package app.proximity.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.callback.OnServiceBoundListener;
import app.configuration.ProximityConfiguration;
import app.configuration.scan.ScanContext;
import app.info.InfoStore;
import app.info.ScheduledInfoStore;
import app.proximity.base.BaseProximityManager;
import discovery.listener.DiscoveryListener;
import discovery.listener.FilteringDiscoveryListener;
import app.service.BeaconService;
import app.tracking.ProximityTracker;

import app.ui.listeners2.ProximityScanner;

import sdk.proximity.android.core.cloud.ApiClient;
import sdk.proximity.android.core.cloud.BeaconApiClient;

import common.GlobalSettings;
import sdk.proximity.android.core.common.log.Logger;

import core.text.StringUtils;
import app.common.CommonUtils;

import java.util.List;

public class ProximityManager extends BaseProximityManager {
    public static final String TAG;
    public static final String[] bluetoothPermissions;
    public static final String[] locationPermissions;

    static {
        TAG = "c";
        bluetoothPermissions = new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.INTERNET"};
        locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    }

    /**
     * BeaconServiceConnection sets this, and disconnect clears it. isConnected needs both this and
     * serviceConnection to be non-null.
     */
    public Messenger beaconMessenger;
    public Context context;
    /**
     * ServiceHandler writes this from service replies, so it reflects the last reply received and
     * not the last request sent.
     */
    public boolean scanning;
    /**
     * createMessage attaches this as replyTo on each message, which routes the service's answers
     * to ServiceHandler.
     */
    public Messenger replyMessenger;
    public ServiceConnection serviceConnection;
    /**
     * The identity hash of this manager. It is sent as arg1 of each message and is the key into
     * the tracker's per-instance listener map.
     */
    public final int instanceId;
    public final ApiClient config;
    public ProximityTracker proximityTracker;
    public InfoStore infoStore;
    /**
     * The listener wrapper currently registered with the tracker and the service, or null when
     * none is attached. attachListener creates it, and sendPendingSpaces, applyConfig and
     * disconnect drop it.
     */
    public FilteringDiscoveryListener pendingSpaces;
    /**
     * setupScan points this at a new ScanStarter, and disconnect resets it to the idle listener.
     */
    public final ScanCoordinator coordinator;

    /**
     * Handler's no-argument constructor ties it to the looper of the thread that built the
     * manager, so replies are handled on that thread.
     */
    private static class ServiceHandler extends Handler {

        public final ProximityManager manager;

        public ServiceHandler(ProximityManager manager) {

            this.manager = manager;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 3:
                case 4:
                    // For codes 3 and 4, an arg1 of 201 turns scanning on and any other arg1 turns
                    // it off.
                    this.manager.scanning = message.arg1 == 201;
                    return;
                case 5:
                case 8:
                    this.manager.scanning = false;
                    return;
                default:
                    // Any reply code other than 3, 4, 5 or 8 throws on the handler's thread.
                    throw new IllegalArgumentException(StringUtils.builder("Unsupported response code: ").append(message.what).toString());
            }
        }
    }

    /**
     * Builds one API client from the global API key and shares it with the tracker, the info store
     * and the coordinator. The tracker and the info store start with the default configuration
     * until startProximity or restartProximity applies another one.
     */
    public ProximityManager(Context context) {
        super(context, bluetoothPermissions, locationPermissions);
        // The application context is also used for bindService and unbindService, and both must go
        // through the same context.
        this.context = context.getApplicationContext();
        BeaconApiClient cloudClient = new BeaconApiClient(GlobalSettings.getInstance().apiKey, "https://api.kontakt.io", 10);
        ProximityConfiguration defaultConfiguration = ProximityConfiguration.DEFAULT;
        this.config = cloudClient;
        this.replyMessenger = new Messenger(new ServiceHandler(this));
        this.instanceId = System.identityHashCode(this);
        this.proximityTracker = new ProximityTracker(context, this.config, defaultConfiguration);
        this.infoStore = new ScheduledInfoStore(this.config, defaultConfiguration);
        this.coordinator = new ScanCoordinator(this.config);
    }

    /**
     * The listener is cast to ProximityScanner. If the manager is already connected, the listener
     * is told at once without binding again.
     */
    @TargetApi(15)
    public void connect(OnServiceBoundListener onServiceBoundListener) {

        synchronized (this) {

            CommonUtils.requireNonNullMessage(onServiceBoundListener, "OnServiceBoundListener is null.");
			checkPermissions();

            if (isConnected()) {
				((ProximityScanner) onServiceBoundListener).onServiceBound();
                Logger.debug("InternalProximityManager already connected to BeaconService.");
            } else {
				// A connection whose bind never delivered a messenger is unbound before it is
				// replaced, so two bindings are not left open.
				if (this.serviceConnection != null) {
					this.context.unbindService(this.serviceConnection);
				}
				this.serviceConnection = new BeaconServiceConnection(this, onServiceBoundListener);
				bindBeaconService();
            }
        }
    }

    /**
     * Tears down in order: it ends any scanning session, sends code 8 and unbinds, calls the base
     * disconnect, stops the info store's sync executor and clears its data, removes this instance
     * from the tracker and releases it, and then clears each fetcher's new spaces and resets the
     * coordinator.
     */
    @Override
    public void disconnect() {

        synchronized (this) {

            if (!isConnected()) {

                Logger.debug(String.format("%s: ProximityManager already disconnected.", new Object[]{TAG}));
            } else {
                if (isScanning()) {

                    stopScanningSession();
                }
                try {

                    if (serviceConnection != null) {
                        // Code 8 is sent before unbinding, while the messenger can still reach the
                        // service. A RemoteException is rethrown as IllegalStateException, so the
                        // cleanup steps after it do not run.
                        Message stopBeaconScanningRequest = createMessage(8, null);
                        beaconMessenger.send(stopBeaconScanningRequest);
                        this.context.unbindService(this.serviceConnection);
                        serviceConnection = null;
                        beaconMessenger = null;
                    }

                    super.disconnect();

                } catch (RemoteException e) {

                    Logger.debug(String.format("%s: unexpected exception thrown while disconnecting from Beacon Service ", new Object[]{TAG}), e);

                    throw new IllegalStateException(e);
                }
                ScheduledInfoStore infoStoreImpl = (ScheduledInfoStore) this.infoStore;
                // The executor is set to null after shutdown so that ScanStarter creates and
                // schedules a fresh one on the next scan.
                if (infoStoreImpl.executor != null) {
                    infoStoreImpl.executor.shutdown();
                    infoStoreImpl.executor = null;
                }
                infoStoreImpl = (ScheduledInfoStore) this.infoStore;
                ScheduledInfoStore.SyncTask syncTask = infoStoreImpl.syncTask;
                syncTask.items.clear();
                syncTask.cache.clear();
                if ((List<FilteringDiscoveryListener>) this.proximityTracker.listenersByInstance.get(this.instanceId) != null) {
                    this.proximityTracker.listenersByInstance.remove(this.instanceId);
                }
                this.proximityTracker.release();
                for (SpaceFetcher spaceFetcher : this.coordinator.scanners) {
                    spaceFetcher.newSpacesByName.clear();
                }
                this.coordinator.reset();
                this.pendingSpaces = null;
            }
        }
    }

    /**
     * serviceConnection must be set before this is called. Flag 1 is Context.BIND_AUTO_CREATE, so
     * the service is created if it is not running, and a false result from bindService throws.
     */
    public final void bindBeaconService() {
        Intent intent = new Intent(this.context, BeaconService.class);
        String class1 = BeaconService.class.getSimpleName();

        if (!this.context.bindService(intent, this.serviceConnection, 1)) {
            throw new RuntimeException(String.format("Could not connect to %s. Please check if the %s is registered in AndroidManifest.xml", new Object[]{class1, class1}));
        }
    }

    /**
     * Sends the current wrapper back to the service with code 7 and stops the tracker from calling
     * it. The field is cleared before sending, so a second call returns at once even if the send
     * failed.
     */
    public final synchronized void sendPendingSpaces() {
        if (pendingSpaces == null) {

            return;
        }
        this.proximityTracker.removeListener(this.pendingSpaces);
        Message updateReportDeliveriesParamRequest = createMessage(7, this.pendingSpaces);
        this.pendingSpaces = null;
        sendMessage(updateReportDeliveriesParamRequest);
    }

    /**
     * Only logs unless the manager is connected and the last reply showed it scanning. Otherwise
     * it tells the user's listener the search stopped, stops and clears the info store's sync,
     * hands the wrapper back and sends code 5. The scanning flag drops only when the service
     * replies.
     */
    public void stopScanningSession() {

        synchronized (this) {
            if (!isConnected()) {

                Logger.debug("ProximityManager not connected");

            } else if (!isScanning()) {

                Logger.debug("ProximityManager is not scanning");

            } else {

                if (pendingSpaces != null) {

                    pendingSpaces.delegate.onSearchStopped();
                }
                ScheduledInfoStore infoStoreImpl = (ScheduledInfoStore) this.infoStore;
                if (infoStoreImpl.executor != null) {
                    infoStoreImpl.executor.shutdown();
                    infoStoreImpl.executor = null;
                }
                ScheduledInfoStore currentInfoStore = (ScheduledInfoStore) this.infoStore;
                ScheduledInfoStore.SyncTask syncTask = currentInfoStore.syncTask;
                syncTask.items.clear();
                syncTask.cache.clear();
                sendPendingSpaces();
                sendMessage(createMessage(5, null));
            }
        }
    }

    /**
     * Returns true only once a binding exists and the service messenger has been received.
     */
    public synchronized boolean isConnected() {
        return (this.serviceConnection == null || this.beaconMessenger == null) ? false : true;
    }

    public synchronized boolean isScanning() {
        return this.scanning;
    }

    /**
     * All three arguments must be non-null. Applying the configuration first gives the scan a
     * fresh tracker, and passing false makes ScanStarter skip the request if a scan is already
     * running.
     */
    public synchronized void startProximity(ScanContext scanContext, ProximityConfiguration configuration, DiscoveryListener listener) {

        CommonUtils.requireNonNullMessage(scanContext, "ScanContext cannot be null");
        CommonUtils.requireNonNullMessage(configuration, "InternalProximityManagerConfiguration cannot be null");
        CommonUtils.requireNonNullMessage(listener, "InternalProximityListener cannot be null");
		applyConfig(configuration);
		setupScan(scanContext, listener, false);
    }

    /**
     * An existing wrapper is reused, so later calls keep the first listener. Only the call that
     * creates the wrapper registers this instance with the tracker and adds the wrapper to it, but
     * every call sends code 6.
     */
    public final synchronized void attachListener(DiscoveryListener proximityListener) {
        CommonUtils.requireNonNullMessage(proximityListener, "Proximity listener is null");

        if (this.pendingSpaces == null) {

            this.pendingSpaces = new FilteringDiscoveryListener(this.instanceId, proximityListener, this.proximityTracker, this.infoStore);

            this.proximityTracker.registerInstance(this.instanceId);

            this.proximityTracker.addListener(this.pendingSpaces);
        }

        sendMessage(createMessage(6, this.pendingSpaces));
    }

    /**
     * This method is not synchronized itself; the synchronized start and restart methods call it.
     * Any current wrapper is detached before the tracker is replaced.
     */
    public final void applyConfig(ProximityConfiguration config) {
        ((ScheduledInfoStore) this.infoStore).configuration = config;

        if (pendingSpaces != null) {
            proximityTracker.removeListener(pendingSpaces);
            pendingSpaces = null;
        }

        if ((List<FilteringDiscoveryListener>) proximityTracker.listenersByInstance.get(instanceId) != null) {
            proximityTracker.listenersByInstance.remove(instanceId);
        }

		// this.config is the API client field, while config is the new configuration parameter.
		this.proximityTracker = new ProximityTracker(this.context, this.config, config);
    }

    /**
     * Same as startProximity, but scanRequested is true, so ScanStarter sends code 3 even while a
     * scan is already running.
     */
    public synchronized void restartProximity(ScanContext scanContext, ProximityConfiguration configuration, DiscoveryListener listener) {
        CommonUtils.requireNonNullMessage(scanContext, "ScanContext cannot be null");
        CommonUtils.requireNonNullMessage(listener, "InternalProximityListener cannot be null");
		applyConfig(configuration);
		setupScan(scanContext, listener, true);
    }

    /**
     * For each fetcher, it assigns the coordinator's host as owner, resets syncing and its stored
     * spaces, and stores the spaces selected from the scan context. It then syncs at once if
     * nothing needs resolving, or otherwise fetches from the API.
     */
    public final void setupScan(ScanContext scanContext, DiscoveryListener proximityListener, boolean scanRequested) {
        final ScanCoordinator coordinator = this.coordinator;
        ScanStarter scanStarter = new ScanStarter(this, scanRequested, proximityListener);
        if (scanContext == null) {
            throw new NullPointerException();
        }
        coordinator.scanContext = scanContext;
        // From here on, setup events go to this new ScanStarter and not to any earlier one.
        coordinator.listener = scanStarter;
        for (SpaceFetcher spaceFetcher : coordinator.scanners) {
            SpaceFetcher.Host host = coordinator.shuffleHost;

            if (host == null) {
                throw new NullPointerException();
            }
            spaceFetcher.owner = host;

            spaceFetcher.syncing = false;

            spaceFetcher.oldSpacesByName.clear();

            spaceFetcher.spaces.clear();

            spaceFetcher.storeSpaces(spaceFetcher.selectSpaces(scanContext));

            if (spaceFetcher.oldSpacesByName.isEmpty()) {

                spaceFetcher.sync();

                Logger.debug("No shuffled spaces needs resolving.");
            } else {

                // The page size covers every unresolved space plus 50. For example, 12 unresolved
                // spaces give a page size of 62.
                spaceFetcher.pageSize = spaceFetcher.oldSpacesByName.size() + 50;

                spaceFetcher.fetch();
            }
        }
    }

    /**
     * Returns true only when the message reached the service messenger. When disconnected it logs
     * and returns false, and a RemoteException is swallowed and also gives false.
     */
    public final boolean sendMessage(Message message) {

        if (isConnected()) {
            try {

                beaconMessenger.send(message);

                return true;
            } catch (RemoteException e) {
            }
        } else {

            Logger.warn("ProximityManager already disconnected");
        }
        return false;
    }

    /**
     * arg1 carries this instance's id and arg2 is always -1. Message.obtain takes the message from
     * Android's pool.
     */
    public final Message createMessage(int responseType, Object obj) {
        Message message = Message.obtain(null, responseType, instanceId, -1, obj);
        message.replyTo = replyMessenger;

        return message;
    }
}
