/*
 * Schedules periodic and one-shot job alarms and turns the matching intents into location
 * callbacks. Each alarm targets PlotBroadcastHandler through a PendingIntent keyed by its action
 * with request code 0, so recreating the intent for the same action gives one that
 * AlarmManager.cancel matches. handleIntent maps the data-update and retry actions to the
 * inherited listener's onLocationAvailable, and the dwell action to onLocationUnavailable. Each
 * call runs inside a TRIGGER_JOB context that is released afterwards.
 */
package app.location.jobs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.plotprojects.retail.android.PlotBroadcastHandler;

import app.BroadcastService;
import app.Callback;
import app.device.AlarmScheduler;
import app.location.LocationSource;
import app.model.ContextualPage;
import app.model.TriggerType;
import app.service.ContextSource;
import app.service.PlotContextManager;
import app.util.Option;

import java.util.Arrays;
import java.util.Collection;

public final class BeaconJobScheduler extends LocationSource implements BroadcastService {
    public final AlarmScheduler alarmScheduler;
    public final ContextSource dataSink;
    public final Context context;

    public BeaconJobScheduler(Context context, AlarmScheduler alarmScheduler, ContextSource dataSink) {
        this.context = context;
        this.alarmScheduler = alarmScheduler;
        this.dataSink = dataSink;
    }

    @Override
    public final Collection<String> getActions() {
        String action2 = "com.plotprojects.job.dataupdate-retry";
        String action3 = "com.plotprojects.work-initialize";
        String action = "com.plotprojects.job.dataupdate";
        String action4 = "com.plotprojects.job.dwell";

        // The four actions are returned in the order data update, dwell, retry, initialize;
        // handleIntent has no branch for the initialize action.
        return Arrays.asList(action, action4, action2, action3);
    }

    @Override
    public final void start() {
        String action = "com.plotprojects.job.dataupdate";
        // start therefore adds the repeating alarm only while no matching intent exists yet.
        PendingIntent intent = findIntent(action);

        if (intent != null) {
            AlarmScheduler alarmScheduler = this.alarmScheduler;
            long period = 14400L;
            alarmScheduler.scheduleRepeating(period, intent);
        }
    }

    @Override
    public final void stop() {
        String action = "com.plotprojects.job.dataupdate";
        String action2 = "com.plotprojects.job.dwell";
        PendingIntent intent = findIntent(action);
        PendingIntent intent2;
        if (intent != null) {
            AlarmScheduler alarmScheduler = this.alarmScheduler;
            AlarmManager alarmManager = alarmScheduler.alarmManager;
            alarmManager.cancel(intent);
        }

        intent2 = findIntent(action2);
        if (intent2 != null) {
            AlarmScheduler alarmScheduler = this.alarmScheduler;
            AlarmManager alarmManager = alarmScheduler.alarmManager;
            alarmManager.cancel(intent2);
        }
    }

    // returns a new intent only when none is registered yet
    public final PendingIntent findIntent(String action) {
        Context context1 = this.context;
        // Intents match on action and component, so the same action always maps to the same
        // PendingIntent.
        Intent intent = new Intent(action, null, context1, PlotBroadcastHandler.class);
        int flags = PendingIntent.FLAG_NO_CREATE;
        // With FLAG_NO_CREATE, getService returns null instead of creating an intent when no match
        // exists.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, flags);
        if (pendingIntent == null) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
            pendingIntent = PendingIntent.getService(context, 0, intent, flags);
        } else {
            pendingIntent = null;
        }

        return pendingIntent;
    }

    public final PendingIntent createIntent(String action) {
        Context context = this.context;
        Intent intent = new Intent(action, null, context, PlotBroadcastHandler.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so setEnabled and setInterval
        // cancel the alarm set by an earlier call.
        return PendingIntent.getService(context, 0, intent, flags);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        String action = "com.plotprojects.job.dataupdate-retry";
        PendingIntent intent = createIntent(action);
        AlarmScheduler alarmScheduler = this.alarmScheduler;
        AlarmManager alarmManager = alarmScheduler.alarmManager;
        // Cancelling first means repeated calls leave at most one retry alarm, and disabling only
        // cancels.
        alarmManager.cancel(intent);

        if (enabled) {
            alarmScheduler = this.alarmScheduler;
            long delay = 1800L;
            alarmScheduler.scheduleOnce(delay, intent);
        }
    }

    @Override
    public final void setInterval(long millis) {
        String action = "com.plotprojects.job.dwell";
        PendingIntent intent = createIntent(action);
        AlarmScheduler alarmScheduler = this.alarmScheduler;
        alarmScheduler.alarmManager.cancel(intent);

        // Zero or a negative value only cancels the pending dwell alarm; a positive value
        // reschedules it with that value.
        if (millis > 0L) {
            alarmScheduler = this.alarmScheduler;
            alarmScheduler.scheduleOnce(millis, intent);
        }
    }

    @Override
    public final void handleIntent(Intent intent, Callback result) {
        String action = intent.getAction();
        (new Object[1])[0] = action;
        String action5 = "com.plotprojects.job.dataupdate";
        boolean equals = action5.equals(action);
        String action3 = "com.plotprojects.job.dataupdate-retry";
        // Data update and retry share one path, so a retry alarm produces the same callback as the
        // periodic one.
        if (equals || action3.equals(action)) {
            ContextSource dataSink = this.dataSink;
            TriggerType trigger = TriggerType.TRIGGER_JOB;
            // The context is created before the listener call and released after it, so it covers
            // only the synchronous part of the callback.
            Option<ContextualPage> context = ((PlotContextManager) dataSink).createContext(trigger, BeaconJobScheduler.class);
            listener.onLocationAvailable(result, context);
            dataSink = this.dataSink;
            ((PlotContextManager) dataSink).releaseContext(context);
        } else {
            String action2 = "com.plotprojects.job.dwell";
            // Any other action, including the initialize action, falls through with no callback.
            boolean equalAction = action2.equals(action);
            if (equalAction) {
                ContextSource dataSink = this.dataSink;
                TriggerType trigger = TriggerType.TRIGGER_JOB;
                Option<ContextualPage> context = ((PlotContextManager) dataSink).createContext(trigger, BeaconJobScheduler.class);
                listener.onLocationUnavailable(result, context);
                dataSink = this.dataSink;
                ((PlotContextManager) dataSink).releaseContext(context);
            }
        }

    }
}
