/*
 * Turns a broadcast round trip into a blocking call. sendAndAwait registers this receiver for the
 * reply action, sends the request intent and waits up to ten seconds. onReceive stores the reply's
 * Parcelable list and signals through the shared lock and condition. A missing, failed or late
 * reply yields an empty list.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BroadcastResultReceiver extends BroadcastReceiver {

    public final Lock lock = new ReentrantLock();
    public final Condition resultReady = lock.newCondition();
    public volatile List<Parcelable> result = null;
    public final Context context;
    public final String action;
    public final Intent intent;

    public BroadcastResultReceiver(Context context,
                                   String action, Intent intent) {
        this.context = context;
        this.action = action;
        this.intent = intent;
    }

    public final Object sendAndAwait() {
        // Refused on the main thread, which is where receivers registered without a handler get
        // their onReceive calls, so waiting there would block the reply itself.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Cannot call this method from the main thread. Use a " +
                    "background thread or an AsyncTask to prevent blocking the main thread.");
        }

        IntentFilter filter = new IntentFilter(action);
        context.registerReceiver(this, filter);
        // The lock is taken before sending, so a reply cannot signal before await starts. await
        // releases the lock so onReceive can take it.
        lock.lock();
        try {
            context.sendBroadcast(intent);
            // A timeout returns false and leaves result null, which the return below turns into an
            // empty list.
            resultReady.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException timedOut) {
            // ignored - we just give up waiting for an answer and return the default value below
        } finally {
            lock.unlock();
        }
        context.unregisterReceiver(this);
        return result == null ? Collections.<Parcelable>emptyList() : result;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        lock.lock();
        try {
            // Setting the class loader lets the app's own Parcelable types in the extra be
            // unmarshalled. An exception here skips the signal, so the sender waits out the full
            // ten seconds.
            intent.setExtrasClassLoader(getClass().getClassLoader());
            ArrayList<Parcelable> parcelablesExtra =
                    intent.getParcelableArrayListExtra("value");
            result = parcelablesExtra;
            resultReady.signalAll();
        } catch (Exception e) {
            Logger.logError(context, "CaptureReceiver", "Unhandled exception", e);
        } finally {
            lock.unlock();
        }
    }
}
