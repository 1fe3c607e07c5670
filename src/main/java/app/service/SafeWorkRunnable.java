package app.service;

import app.util.Logger;

/**
 * Executes a single task, catching any errors that
 * occur. Allows errors to happen without killing the
 * scheduling thread
 */
public final class SafeWorkRunnable implements Runnable {
    public final DatabaseThreadRunner runner;
    public final Runnable work;

    public SafeWorkRunnable(DatabaseThreadRunner runner, Runnable work) {
        this.runner = runner;
        this.work = work;
    }

    @Override
    public void run() {
        // Only Exception is caught, so an Error still propagates out of run.
        try {
            work.run();
        } catch (Exception e) {
            Logger.logError(runner.context, DatabaseThreadRunner.NAME, "Failed to perform operation", e);
        }
    }
}
