/*
 * Executor task for a failed event send: it logs the error under the updater's context, then ends
 * the update session through finish.
 */
package app.service;

import app.service.NotificationUpdater.UpdateSession;
import app.util.Logger;
import app.util.Option;

public final class FailureTask implements Task {
    public final UpdateSession session;
    public final Exception error;
    public final Option callback;

    public FailureTask(UpdateSession session, Exception error, Option callback) {
        this.session = session;
        this.error = error;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        Logger.logError(this.session.getOuter().context, "BasicNotificationService", "Failed to send events", this.error);
        // finish stops any sticky notification first, then reports true as updatedCache to the
        // session listener.
        this.session.finish(true, this.callback);
    }
}
