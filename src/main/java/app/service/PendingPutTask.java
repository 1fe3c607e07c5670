/*
 * Task that, when executed, puts the given runnable into the runner's pendingWork, with the given
 * task as the key.
 */
package app.service;

public final class PendingPutTask implements Task {
    public final DatabaseThreadRunner handler;
    public final Task key;
    public final Runnable value;

    public PendingPutTask(DatabaseThreadRunner handler, Task key, Runnable value) {
        this.handler = handler;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void execute() {
        this.handler.pendingWork.put(this.key, this.value);
    }
}
