package app.model;

/**
 * A campaign found at a match run together with the outcome for it.
 */
public final class MatchEntry {
    public final ContextualPageUpdate contextualPageUpdate;
    public final MatchType matchType;

    public MatchEntry(ContextualPageUpdate contextualPageUpdate, MatchType matchType) {
        this.contextualPageUpdate = contextualPageUpdate;
        this.matchType = matchType;
    }
}
