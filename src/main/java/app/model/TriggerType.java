package app.model;

/**
 * What started a piece of background work; the label is written to the debug log.
 */
public enum TriggerType {
    TRIGGER_ACTION("action"),
    TRIGGER_BEACON("beacon"),
    TRIGGER_FOREGROUND("foreground"),
    TRIGGER_GEOFENCE("geofence"),
    TRIGGER_JOB("job"),
    TRIGGER_PUSH("push"),
    TRIGGER_SLC("significant location change"),
    TRIGGER_TRANSITION("activity transition");

    public final String label;

    TriggerType(String label) {
        this.label = label;
    }
}
