package app.api;

import app.model.ContextualPage;
import app.model.PendingEvent;
import app.util.Option;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Stores the plugin's analytics events until they are uploaded.
 */
public interface EventSink {
    /** A fresh id for an event row. */
    String generateId();

    void logEvent(Date time, String type, Map<String, String> properties);

    void logEvent(String type, Date time, Map<String, String> properties, Option<ContextualPage> context);

    void logEvent(String id, String type, Date time, Map<String, String> properties);

    /** Logs an event that belongs to the current data update session. */
    void logSessionEvent(String type, Date time, Map<String, String> properties);

    /** The events waiting to be uploaded. */
    Set<PendingEvent> getEvents();
}
