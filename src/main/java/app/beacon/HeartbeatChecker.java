/*
 * Runs a daily heartbeat check on every location observation, whether or not a location was
 * available. When no last heartbeat date is stored, or the stored date falls on a different
 * calendar day from now, it queues an OptInCallback wrapping a HeartbeatCallback on the result
 * listener. isEnabled reports whether notifications are allowed, or None when the platform check
 * throws.
 */
package app.beacon;

import app.Callback;
import app.api.AppConfig;
import app.api.EventSink;
import app.device.Clock;
import app.location.LocationObserver;
import app.location.ResultListener;
import app.model.ContextualPage;
import app.storage.SettingsStore;
import app.util.None;
import app.util.Option;
import app.util.Present;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;
import java.util.Date;

/**
 * A location observer that schedules a heartbeat when none was recorded on the current day.
 */
public final class HeartbeatChecker implements LocationObserver {

    public final EventSink config;
    public final NotificationManagerCompat permissionChecker;
    public final Clock clock;
    public final AppConfig store;
    public final ResultListener jobQueue;

    public HeartbeatChecker(EventSink config, Clock clock, NotificationManagerCompat permissionChecker,
                            AppConfig store, ResultListener jobQueue) {

        this.config = config;
        this.clock = clock;
        this.permissionChecker = permissionChecker;
        this.store = store;
        this.jobQueue = jobQueue;
    }

    @Override
    public final void onLocationAvailable(Callback lock, Option<ContextualPage> contextualPage) {
        scheduleHeartbeat();
    }

    @Override
    public final void onLocationUnavailable(Callback lock, Option<ContextualPage> contextualPage) {
        scheduleHeartbeat();
    }

    public final Option<Boolean> isEnabled() {
        Option<Boolean> result;
        try {
            // Holds Present(true) or Present(false) when the query succeeds. Any exception yields
            // None instead.
            result = new Present<>(permissionChecker.areNotificationsEnabled());
        } catch (Exception e) {
            result = (Option<Boolean>) (Option) None.NONE;
        }
        return result;
    }

    public final void scheduleHeartbeat() {
        Option<Date> heartbeatDate = ((SettingsStore) store).getDateSetting("PLOT_LAST_HEARTBEAT_DATE");

        boolean invoke;

        if (heartbeatDate.isEmpty()) {
            invoke = true;
        } else {
            Date heartbeat = heartbeatDate.get();
            Calendar now = clock.utcCalendar();
            // The stored date is placed in the same time zone as the clock's calendar, so both
            // calendars split days at the same midnight.
            Calendar lastHeartbeat = Calendar.getInstance(now.getTimeZone());
            lastHeartbeat.setTime(heartbeat);

            // Year is compared as well because day of year repeats every year. Example: a
            // heartbeat on day 365 of one year checked on day 1 of the next gives invoke true. Two
            // times on the same day of the same year give false.
            invoke = (lastHeartbeat.get(Calendar.YEAR) != now.get(Calendar.YEAR) ||
                    lastHeartbeat.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR));
        }

        if (invoke) {
            HeartbeatCallback heartbeat = new HeartbeatCallback(this);
            // The heartbeat callback becomes the next step of the OptInCallback, and only that
            // wrapper is queued.
            OptInCallback next = new OptInCallback(this, heartbeat);
            jobQueue.onResult(next);
        }
    }
}
