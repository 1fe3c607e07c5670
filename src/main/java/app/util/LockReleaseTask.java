/*
 * Runnable that force-releases a handle's wake lock regardless of its reference count. The
 * short-lived WakeLockHandle constructor posts it after 100 ms.
 */
package app.util;

public final class LockReleaseTask implements Runnable {

    public final WakeLockFactory.WakeLockHandle wakeLockHandle;

    public LockReleaseTask(WakeLockFactory.WakeLockHandle wakeLockHandle, WakeLockFactory WakeLockFactory) {
        this.wakeLockHandle = wakeLockHandle;
    }

    @Override
    public final void run() {
        this.wakeLockHandle.forceRelease();
    }
}
