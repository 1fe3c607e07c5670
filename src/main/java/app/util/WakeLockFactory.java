/*
 * Hands out reference-counted wrappers around partial wake locks tagged Plot- plus a sequential
 * id, kept in a synchronized map by id. Each handle acquires its wake lock in its constructor and
 * posts a delayed task on a main-looper Handler. newLock uses the variant whose task checks for
 * unreleased holders after 80 seconds; the other variant force-releases after 100 ms. Callers call
 * acquire once per extra holder and release once per holder. When the count reaches zero the wake
 * lock is released, and from then on both calls throw.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import app.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WakeLockFactory implements Observer {

    public final PowerManager powerManager;
    /**
     * Synchronized because LockTimeoutTask removes entries on the main thread while newLock adds
     * them from the calling thread.
     */
    public Map<Integer, WakeLockHandle> locks = Collections.synchronizedMap(
            new HashMap<Integer, WakeLockHandle>());
    public final Context context;
    public int nextLockId = 0;
    /**
     * Set to false by the only constructor, so addTrace returns at once and history stays null.
     */
    public final boolean debug;
    public final Handler handler;

    /**
     * One recorded step of a handle, such as init, increment or decrement, with the stack at that
     * moment. LockTimeoutTask prints them.
     */
    static final class StackTraceEntry {

        public final String tag;
        public final StackTraceElement[] stackTrace;


        public StackTraceEntry(String tag, StackTraceElement[] stackTrace) {
            this.tag = tag;
            this.stackTrace = stackTrace;
        }
    }

    public final class WakeLockHandle implements Callback {
        public final String name;
        public final PowerManager.WakeLock wakeLock;
        public final int id;
        /**
         * To be used only with monitor object held.
         */
        public int refCount = 1;
        public final Object monitor = new Object();
        public List<StackTraceEntry> history = null;
        /**
         * Set only when a release attempt throws, here or in LockTimeoutTask. forceRelease then
         * returns at once.
         */
        public boolean released = false;

        // releases the lock shortly after it was acquired
        public WakeLockHandle(PowerManager.WakeLock wakeLock, String name, int id) {
            this.wakeLock = wakeLock;
            this.name = name;
            this.id = id;
            LockReleaseTask releaseTask = new LockReleaseTask(this, WakeLockFactory.this);
            this.addTrace("init");
            wakeLock.acquire();
            // The posted task ignores refCount, so holders added with acquire do not extend the
            // 100 ms.
            handler.postDelayed(releaseTask, 100L);
        }

        public final void addTrace(String action) {
            if (!WakeLockFactory.this.debug) {
                return;
            }
            if (this.history == null) {
                this.history = new ArrayList<>();
            }
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            this.history.add(new StackTraceEntry(action, stackTrace));
        }

        /**
         * Example: after one acquire, refCount is 2. The first release leaves 1 and keeps the
         * lock, the second reaches 0 and releases it, and a third throws. The wake lock itself is
         * released outside the monitor.
         */
        @Override
        public final void release() {
            boolean shouldRelease;
            addTrace("decrement");
            synchronized (this.monitor) {
                if (this.refCount == 0) {
                    throw new IllegalStateException("Lock already closed: " + this.name);
                }
                this.refCount--;
                shouldRelease = this.refCount == 0;
            }
            if (shouldRelease) {
                this.forceRelease();
            }
        }

        /**
         * forceRelease leaves refCount untouched, so a release that later reaches zero calls it
         * again. isHeld is then false, so no second platform release is made.
         */
        public final void forceRelease() {
            if (this.released) {
                return;
            }
            try {
                this.history = null;
                if (this.wakeLock.isHeld()) {
                    this.wakeLock.release();
                } else {
                    (new Object[1])[0] = this.name;
                }
            } catch (RuntimeException e) {
                Logger.logError(WakeLockFactory.this.context, "BroadcastLockFactory", "Failed to release lock", e);
                this.released = true;
            }
        }

        /**
         * Only the count grows; the platform wake lock was acquired once in the constructor and is
         * not acquired again.
         */
        @Override
        public final void acquire() {
            this.addTrace("increment");
            synchronized (this.monitor) {
                if (this.refCount == 0) {
                    throw new IllegalStateException("Lock already closed: " + this.name);
                }
                this.refCount++;
            }
        }

        // reports and force-releases the lock if it is still held after 80 seconds
        public WakeLockHandle(PowerManager.WakeLock wakeLock, String name, int id, byte unused) {
            this.wakeLock = wakeLock;
            this.name = name;
            this.id = id;
            LockTimeoutTask unreleasedLockTask = new LockTimeoutTask(this, WakeLockFactory.this);
            this.addTrace("init");
            wakeLock.acquire();
            handler.postDelayed(unreleasedLockTask, 80000L);
        }
    }

    public WakeLockFactory(Context context) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.context = context;
        this.debug = false;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final Callback newLock(String str) {
        // Example: the first call gets id 0 and a wake lock tagged Plot-0. The handle is already
        // held when it enters the map, and its 80-second task finds it there.
        int id = this.nextId();
        WakeLockHandle handle = new WakeLockHandle(this.createWakeLock(id), str, id, (byte) 0);
        this.locks.put(id, handle);
        return handle;
    }

    public final PowerManager.WakeLock createWakeLock(int id) {
        // A partial wake lock keeps the CPU running while the screen may turn off.
        return this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Plot-" + id);
    }

    public final int nextId() {
        int nextId;
        // Synchronized so concurrent callers get distinct ids. Past Integer.MAX_VALUE the
        // increment wraps to negative ids.
        synchronized (this) {
            nextId = this.nextLockId;
            this.nextLockId++;
        }
        return nextId;
    }
}
