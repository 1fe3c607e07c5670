package app.service;

import app.model.ContextualPage;
import app.model.TriggerType;
import app.util.Option;

/**
 * Declares no members; ContextualPageService casts it to PlotContextManager.
 */
public interface ContextSource {
    /** Starts a context for work triggered by the given class. */
    Option<ContextualPage> createContext(TriggerType triggerType, Class<?> triggeredClass);

    /** Ends one use of the context; the last one removes it. */
    void releaseContext(Option<ContextualPage> ctx);
}
