/*
 * Adapts a plain Runnable to NamedTask so DispatcherExecutor can submit it to the dispatcher
 * thread; owner is accepted but not kept.
 */
package app.geofence.monitor;

import app.service.NamedTask;

public final class RunnableTask implements NamedTask {
    public final Runnable runnable;

    public RunnableTask(DispatcherExecutor owner, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        runnable.run();
    }

    @Override
    public final String getName() {
        return "Executor:" + runnable.getClass().getName();
    }
}
