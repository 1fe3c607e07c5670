package app.geofence.monitor;

import java.util.concurrent.Executor;

// Implements the default Java Executor interface so that work can be sent to the dispatcher thread.
public final class DispatcherExecutor implements Executor {
    public final TaskRunner services;

    public DispatcherExecutor(TaskRunner services) {
        this.services = services;
    }

    @Override
    public final void execute(Runnable runnable) {
        // This only queues the work; the runnable runs later, on the dispatcher.
        services.dispatcher.submit(new RunnableTask(this, runnable));
    }
}
