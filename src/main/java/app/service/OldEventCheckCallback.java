/*
 * Syncs pending events only when at least one is older than the suspend interval. Run builds a
 * cutoff of now minus that interval and scans the events for one dated before it. Then it either
 * passes the whole set to syncAndSend or reports false to the listener.
 */
package app.service;

import app.model.PendingEvent;

import app.service.NotificationUpdater.SessionAction;

import app.service.StateCallbacks.StateListener;

import app.util.Option;
import app.model.TriggerType;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public final class OldEventCheckCallback implements SessionAction {
    public final NotificationUpdater runner;
    public final TriggerType trigger;
    public final Option logSource;

    public OldEventCheckCallback(NotificationUpdater runner, TriggerType trigger, Option logSource) {
        this.runner = runner;
        this.trigger = trigger;
        this.logSource = logSource;
    }

    @Override
    public void run(StateListener helper) {
        Set<PendingEvent> events = this.runner.database.getEvents();
        Calendar cal = this.runner.clock.utcCalendar();
        // Example: a suspend interval of 3600 seconds sets the cutoff one hour back, so an event
        // dated two hours ago triggers a sync.
        cal.add(Calendar.SECOND, NotificationUpdater.getSuspendInterval(this.runner) * -1);
        boolean oldEventFound = false;

        for (PendingEvent ev : events) {
            Date evDate = ev.date;
            Calendar evCal = Calendar.getInstance();
            evCal.setTime(evDate);
            // The event calendar uses the default time zone while the cutoff is in UTC; before
            // compares instants, so the zones do not change the result.
            if (evCal.before(cal)) {
                new StringBuilder("Old event found: ").append(ev);
                oldEventFound = true;
                // One old event is enough, and then every pending event is sent, not only the old
                // ones.
                break;
            }
        }

        if (oldEventFound) {
            NotificationUpdater.syncAndSend(this.runner, events, null, null, null, this.trigger, helper, this.logSource);
        } else {
            helper.onStateChanged(false, this.logSource);
        }
    }
}
