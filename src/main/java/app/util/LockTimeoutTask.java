/*
 * Runs when a lock handle's timeout expires. If holders remain, it warns, logs any recorded
 * acquire and release stack traces, and force-releases the wake lock. It then drops the handle
 * from the factory's lock map.
 */
package app.util;

import android.os.Debug;

public final class LockTimeoutTask implements Runnable {
    public final WakeLockFactory.WakeLockHandle wakeLockHandle;
    private final WakeLockFactory factory;

    public LockTimeoutTask(WakeLockFactory.WakeLockHandle wakeLockHandle, WakeLockFactory WakeLockFactory) {
        this.wakeLockHandle = wakeLockHandle;
        this.factory = WakeLockFactory;
    }

    @Override
    public final void run() {
        WakeLockFactory.WakeLockHandle h = this.wakeLockHandle;
        try {
            // A refCount above zero means some holder did not call release before the timeout.
            if (h.refCount > 0) {
                Logger.logWarning(this.factory.context, "BroadcastLockFactory", "Lock not released on time: %s", h.name);
                if (h.history != null) {
                    StringBuilder builder = new StringBuilder();
                    for (WakeLockFactory.StackTraceEntry entry : h.history) {
                        StackTraceElement[] stackTrace = entry.stackTrace;
                        StringBuilder stringBuilder = new StringBuilder();
                        for (StackTraceElement stackTraceElement : stackTrace) {
                            stringBuilder.append(stackTraceElement.toString());
                            stringBuilder.append("\n");
                        }
                        String stackTraceString = stringBuilder.toString();
                        builder.append(String.format("Trace - %s:\n%s\n", entry.tag, stackTraceString));
                    }
                    Logger.logDebug(this.factory.context, (Option) None.NONE, "BroadcastLockFactory", "Lock %s:\n%s", h.name, builder);
                }
                // While a debugger is attached, the wake lock stays held and only the warning and
                // traces are logged.
                if (!Debug.isDebuggerConnected()) {
                    h.forceRelease();
                }
            }
            // Removal happens whether or not the lock was still held, so a handle that gets this
            // far leaves the map after its timeout.
            this.factory.locks.remove(h.id);
        } catch (Exception e) {
            Logger.logError(this.factory.context, "BroadcastLockFactory", "Failed to release lock after timeout", e);
            // Marking the handle released makes any later forceRelease return at once.
            h.released = true;
        }
    }
}
