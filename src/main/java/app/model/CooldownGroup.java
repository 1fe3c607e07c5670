package app.model;

/**
 * A cooldown group: campaigns in it fire at most once per delaySeconds, counted from the last
 * match stamped under key.
 */
public final class CooldownGroup {
    public final String key;
    public final int delaySeconds;

    public CooldownGroup(String key, int delaySeconds) {
        this.key = key;
        this.delaySeconds = delaySeconds;
    }
}
