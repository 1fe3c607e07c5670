package app.api;

/**
 * Storage of the cached campaign data.
 */
public interface CacheConfig {
}
