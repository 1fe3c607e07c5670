/*
 * Removes the delayed runnable registered for a task from the runner's pendingWork map and, if one
 * was found, removes it from the handler so it does not run later.
 */
package app.service;

/**
 * Cancels a piece of work scheduled through the
 * delay runnable
 */
public final class ScheduledWorkCanceler implements Task {
    public final Task work;
    public final DatabaseThreadRunner runner;

    public ScheduledWorkCanceler(DatabaseThreadRunner runner, Task work) {
        this.runner = runner;
        this.work = work;
    }

    @Override
    public void execute() {
        Runnable process = this.runner.pendingWork.remove(this.work);
        if (process != null) {
            this.runner.handler.removeCallbacks(process);
        }
    }
}
