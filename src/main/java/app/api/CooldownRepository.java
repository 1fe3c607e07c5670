package app.api;

/**
 * Storage of the campaigns' cooldown groups and when they last fired.
 */
public interface CooldownRepository {
}
