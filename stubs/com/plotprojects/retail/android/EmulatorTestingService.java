// Stands in for the Plot Projects SDK service com.plotprojects.retail.android.EmulatorTestingService
// (the SDK is not served): a bound service the sticky notification is put in the foreground with.
package com.plotprojects.retail.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.service.StickyNotificationManager;

public class EmulatorTestingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new StickyNotificationManager.ServiceBinder(this);
    }
}
