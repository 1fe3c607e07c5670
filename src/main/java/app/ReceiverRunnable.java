package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;

/**
 * Runs a receiver of the app directly with the given intent, then releases the lock that was held
 * for it. A failure of the receiver is logged.
 */
public final class ReceiverRunnable implements Runnable {
    public final BroadcastReceiver receiver;
    public final Context context;
    public final Intent intent;
    public final Callback lock;
    public final String tag;

    public ReceiverRunnable(BroadcastReceiver receiver, Context context, Intent intent, Callback lock, String tag) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
        this.lock = lock;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            receiver.onReceive(context, intent);
        } catch (Exception e) {
            Logger.logError(context, tag, "Failed to run receiver " + receiver.getClass().getName(), e);
        } finally {
            lock.release();
        }
    }
}
