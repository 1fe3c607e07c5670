package app.model;

import java.util.Date;
import java.util.Map;

/**
 * An analytics event waiting in the events table to be uploaded.
 */
public final class PendingEvent {
    public final String id;
    public final String type;
    public final Date date;
    public final Map<String, String> properties;
    /** Whether it belongs to a data update session, such as an error of that update. */
    public final boolean sessionEvent;

    public PendingEvent(String id, String type, Date date, Map<String, String> properties, boolean sessionEvent) {
        this.id = id;
        this.type = type;
        this.date = date;
        this.properties = properties;
        this.sessionEvent = sessionEvent;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PendingEvent && ((PendingEvent) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "PendingEvent(" + type + ", " + date + ")";
    }
}
