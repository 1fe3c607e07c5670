/*
 * Syncs only when events are pending. With an empty event set it reports success at once;
 * otherwise it passes all events to NotificationUpdater.syncAndSend without a location, accuracy
 * or previous version, and syncAndSend reports to the listener.
 */
package app.service;

import app.model.PendingEvent;

import app.service.NotificationUpdater.SessionAction;

import app.service.StateCallbacks.StateListener;

import app.util.Option;
import app.model.TriggerType;

import java.util.Set;

public final class EmptyEventCheckCallback implements SessionAction {
    public final NotificationUpdater runner;
    public final Option logSource;
    public final TriggerType trigger;

    public EmptyEventCheckCallback(NotificationUpdater runner, Option logSource, TriggerType trigger) {
        this.runner = runner;
        this.logSource = logSource;
        this.trigger = trigger;
    }

    @Override
    public void run(StateListener helper) {
        Set<PendingEvent> events = this.runner.database.getEvents();
        if (events.isEmpty()) {
            helper.onStateChanged(true, this.logSource);
        } else {
            NotificationUpdater.syncAndSend(this.runner, events, null, null, null, this.trigger, helper, this.logSource);
        }
    }
}
