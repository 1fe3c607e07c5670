/*
 * Receives broadcast intents that carry an attribution event and records each one as a session
 * event. getActions advertises a single internal action string, and handleIntent accepts only
 * intents with that same action. handleIntent reads the action name and an optional serializable
 * map of extras. sendAttributionEvent copies the extras, adds the action name and passes them to
 * the event sink with the current time, then writes a debug log line.
 */
package app.service;

import app.util.Logger;

import app.BroadcastService;
import app.Callback;
import app.api.EventSink;
import app.util.None;

import android.content.Context;
import android.content.Intent;

import app.common.CommonUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AttributionEventReceiver implements BroadcastService {
    public final Context context;
    public final EventSink eventSink;

    public AttributionEventReceiver(Context context, EventSink eventSink) {
        this.context = context;
        this.eventSink = eventSink;
    }

    public void sendAttributionEvent(String actionName, Map<String, String> extras) {
        // The copy leaves the caller's map unchanged when action_name is added, so the debug line
        // prints the extras without that key.
        Map<String, String> log = new HashMap<>(extras);
        log.put("action_name", actionName);
        this.eventSink.logSessionEvent("attribution", new Date(), log);
        Logger.logDebug(this.context, None.NONE, "EventInformation", "Sending attribution event '%s' with properties %s", actionName, CommonUtils.mapToString(extras));
    }

    @Override
    public Collection<String> getActions() {
        String action = "com.plotprojects.internal.send_attribution_event";
        return Collections.singletonList(action);
    }

    @Override
    public void handleIntent(Intent intent, Callback callback) {
        // Intents with any other action are ignored and produce no event.
        if ("com.plotprojects.internal.send_attribution_event".equals(intent.getAction())) {
            String actionName = intent.getStringExtra("actionName");
            //noinspection unchecked
            HashMap<String, String> extra = (HashMap) intent.getSerializableExtra("extra");
            if (extra != null) {
                this.sendAttributionEvent(actionName, extra);
            } else {
                // A missing extras map becomes an empty one, so the event is still sent with only
                // its action name.
                this.sendAttributionEvent(actionName, Collections.<String, String>emptyMap());
            }
        }
    }
}
