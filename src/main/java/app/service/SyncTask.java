/*
 * Executor task that logs the given events through the updater's EventLogger, then lets the
 * session send its next batch or finish.
 */
package app.service;

import app.service.NotificationUpdater.UpdateSession;
import app.storage.EventLogger;
import app.util.Option;

import java.util.Set;

public final class SyncTask implements Task {
    public final UpdateSession session;
    public final Set events;
    public final Option callback;

    public SyncTask(UpdateSession session, Set events, Option callback) {
        this.session = session;
        this.events = events;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            EventLogger logger = (EventLogger) this.session.getOuter().database;
            logger.logEvents(this.events);
            // sendPending uploads the next pending batch, or ends the session with finish(true)
            // when none remain.
            UpdateSession.sendPending(this.session, this.callback);
        } catch (Throwable t) {
            this.session.hideNotification();
            // Any failure stops the sticky notification and is rethrown unchanged.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
