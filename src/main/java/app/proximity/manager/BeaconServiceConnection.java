/*
 * Connects the beacon service binding to the proximity manager. When the bound service connects,
 * it stores the service's messenger on the manager, which lets isConnected report true, and then
 * notifies the listener that was passed to connect. A disconnect is only logged, and the stored
 * messenger stays in place.
 */
package app.proximity.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.callback.OnServiceBoundListener;
import app.service.BeaconService;

import app.ui.listeners2.ProximityScanner;

import sdk.proximity.android.core.common.log.Logger;

public class BeaconServiceConnection implements ServiceConnection {

    public final ProximityManager proximityManager;
    public final OnServiceBoundListener beaconConnector;

    public BeaconServiceConnection(ProximityManager proximityManager, OnServiceBoundListener beaconConnector) {
		this.proximityManager = proximityManager;
        this.beaconConnector = beaconConnector;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder must be the beacon service's own ServiceBinder for this cast to succeed, and
        // sendMessage sends through the messenger stored here.
        this.proximityManager.beaconMessenger = ((BeaconService.ServiceBinder) iBinder).messenger;
		((ProximityScanner) this.beaconConnector).onServiceBound();
		Logger.debug(String.format("%s: Beacon Service connected.", new Object[]{ProximityManager.TAG}));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.info(String.format("%s: disconnected from Beacon Service", new Object[]{ProximityManager.TAG}));
    }
}
