/*
 * Runnable that submits a task to the database thread runner when run; any exception from the
 * submit is logged instead of propagated to the thread running this runnable.
 */
package app.service;

import app.util.Logger;

public final class DelayedOperationRunner implements Runnable {
    public final DatabaseThreadRunner handler;
    public final Task operation;

    public DelayedOperationRunner(DatabaseThreadRunner handler, Task operation) {
        this.handler = handler;
        this.operation = operation;
    }

    @Override
    public final void run() {
        try {
            this.handler.submit(this.operation);
        } catch (Exception exception) {
            Logger.logError(this.handler.context, "BasicDatabaseThreadRunner", "Failed to perform delayed operation", exception);
        }
    }

}
