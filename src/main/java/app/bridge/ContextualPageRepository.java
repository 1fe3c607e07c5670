package app.bridge;

/**
 * Storage of the contextual pages received with the campaign data.
 */
public interface ContextualPageRepository {
}
