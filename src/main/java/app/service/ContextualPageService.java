/*
 * Answers internal broadcast requests for the contextual page. A request opens a foreground
 * context. If the last stored match time lies within one minute of now, the stored page is read
 * and broadcast back at once with the caller's request id. Otherwise a foreground geofence trace
 * is started and matching runs, with a ContextualPageTask that sends the page afterwards. Both
 * paths end in sendContextualPage, which releases the context it receives.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.Arrays;
import java.util.Collection;

import app.BroadcastService;
import app.Callback;
import app.beacon.GeofenceMatcher2;
import app.api.AppConfig;
import app.bridge.ContextualPageRepository;
import app.device.Clock;
import app.model.ContextualPage;
import app.model.TriggerType;
import app.geofence.monitor.GeofencePerformanceMetrics;
import app.storage.ContextualPageStorage;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;

public final class ContextualPageService implements BroadcastService {
    public final Context context;
    public final GeofenceMatcher2 requestQueue;
    public final ContextualPageRepository cache;
    public final AppConfig database;
    public final Clock clock;
    public final int timeoutMs;
    public final ContextSource contextSource;


    public ContextualPageService(Context context,
                                 GeofenceMatcher2 requestQueue,
                                 ContextualPageRepository cache,
                                 AppConfig database,
                                 Clock clock,
                                 ContextSource contextSource) {
        this.context = context;
        this.requestQueue = requestQueue;
        this.cache = cache;
        this.database = database;
        this.clock = clock;
        // Freshness window in milliseconds for reusing the stored page; 60000 is one minute.
        this.timeoutMs = 60000;
        this.contextSource = contextSource;
    }

    @Override
    public final Collection<String> getActions() {
        return Arrays.asList("com.plotprojects.internal.get_contextual_page");
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleIntent(Intent intent, Callback callback) {
        if ("com.plotprojects.internal.get_contextual_page".equals(intent.getAction())) {
            // The context opened here is released at the end of sendContextualPage, reached either
            // directly or through the task.
            Option contextProvider = ((PlotContextManager) this.contextSource).createContext(TriggerType.TRIGGER_FOREGROUND, ContextualPageService.class);
            Logger.logDebug(this.context, contextProvider, "BasicContextualPageService", "Requesting contextualPage");
            final String requestId = intent.getStringExtra("requestId");
            // With no stored match time the default 0 makes the gap to now enormous, so the
            // request counts as not cached.
            long lastMatchTimestamp = ((SettingsStore)this.database).getLongSetting("PLOT_LAST_MATCH_TIMESTAMP").getOrDefault(0L);

            // A match within the timeout means the stored page is still current.
            boolean cacheHit = Math.abs(lastMatchTimestamp - this.clock.now().getTime()) < this.timeoutMs;
            // For example, a match stored 30000 ms ago gives 30000 < 60000 and reuses the page,
            // while one stored 90000 ms ago starts new matching; Math.abs also treats a stored
            // time up to a minute ahead as fresh.
            if (cacheHit) {
                Logger.logDebug(this.context, contextProvider, "BasicContextualPageService", "Using cached Contextual Page");
                this.sendContextualPage(requestId, contextProvider);
            } else {
                Logger.logDebug(this.context, contextProvider, "BasicContextualPageService", "Contextual page not cached");
                final GeofenceMatcher2 requestQueue = this.requestQueue;
                final ContextualPageTask task = new ContextualPageTask(this, requestId, contextProvider);
                // The trace is started and tagged with the foreground trigger source before
                // matching begins, so this run is recorded as foreground-triggered.
                requestQueue.updateTracker.startGeofenceTrace();
                requestQueue.updateTracker.setTriggerSource(GeofencePerformanceMetrics.TriggerSource.FOREGROUND);
                requestQueue.performMatches(false, false, TriggerType.TRIGGER_FOREGROUND, callback, task, contextProvider);
            }
        }

    }

    public final void sendContextualPage(String requestId, Option<ContextualPage> context) {
        // Only the first row of contextual_page is read, so the table is treated as holding at
        // most one page.
        Cursor cursor = ((ContextualPageStorage)this.cache).helper.getDatabase().rawQuery("SELECT data FROM contextual_page LIMIT 1", (String[])null);

        Option<String> data;
        try {
            if (cursor.moveToFirst()) {
                data = new Present<String>(cursor.getString(0));
            } else {
                data = (Option) None.NONE;
            }
        } finally {
            // Closing in finally frees the cursor even when reading the column throws.
            cursor.close();
        }

        Logger.logDebug(this.context, context, "BasicContextualPageService", "Contextual page %s", data.isEmpty() ? "Not found" : "found");
        // A missing page is sent as an empty string, so the receiver cannot tell it apart from a
        // stored empty page.
        String value = data.getOrDefault("");
        Intent intent = new Intent("com.plotprojects.internal.get_contextual_page_response");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("value", value);
        intent.putExtra("requestId", requestId);
        this.context.sendBroadcast(intent);
        ((PlotContextManager)this.contextSource).releaseContext(context);
    }

}
