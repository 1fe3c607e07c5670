package app.device;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Schedules wakeup alarms relative to the elapsed realtime clock.
 */
public final class AlarmScheduler {
    public final AlarmManager alarmManager;
    public final Clock clock;

    public AlarmScheduler(AlarmManager alarmManager, Clock clock) {
        this.alarmManager = alarmManager;
        this.clock = clock;
    }

    /**
     * Schedules a one-time alarm the given number of seconds from now.
     */
    public final void scheduleOnce(long seconds, PendingIntent alarmIntent) {
        // Seconds are converted to milliseconds, so 30 gives 30000 ms after the current elapsed
        // realtime. The elapsed clock keeps counting in sleep and ignores wall-clock changes.
        final long deliveryTime = clock.elapsedRealtime() + (1000 * seconds);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, deliveryTime, alarmIntent);
    }

    /**
     * Schedules an inexact alarm that repeats every given number of seconds.
     */
    public final void scheduleRepeating(long seconds, PendingIntent alarmIntent) {
        final long deliveryTime = clock.elapsedRealtime() + (1000 * seconds);
        // The first delivery comes one interval from now, and later ones follow at that interval,
        // inexactly.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, deliveryTime, 1000 * seconds, alarmIntent);
    }

}
