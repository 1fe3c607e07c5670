package app.service;

/**
 * Declares no members; ContextualPageService casts it to PlotContextManager.
 */
public interface ContextSource {
}
