package app.model;

import java.util.Date;
import java.util.UUID;

/**
 * The context of one piece of background work: what triggered it, when, and its debug log. It is
 * counted in use while work for it is pending.
 */
public final class ContextualPage {
    public final UUID id = UUID.randomUUID();
    public final TriggerType triggerType;
    public final String identifier;
    public final Class<?> triggeredClass;
    public final Date createdAt;
    public final LogStorage logRecord = new LogStorage();
    public int usageCount = 1;

    public ContextualPage(TriggerType triggerType, String identifier, Class<?> triggeredClass, Date createdAt) {
        this.triggerType = triggerType;
        this.identifier = identifier;
        this.triggeredClass = triggeredClass;
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "PlotContext(" + id + ", " + triggerType.label
                + (identifier == null || identifier.isEmpty() ? "" : " " + identifier)
                + ", " + (triggeredClass == null ? "" : triggeredClass.getSimpleName()) + ")";
    }
}
