package app.service;

import app.model.ContextualPage;
import app.util.Option;

/**
 * The listener receives a flag and an optional contextual page on each state change.
 */
public interface StateCallbacks {
    interface StateListener {
        void onStateChanged(boolean changed, Option<ContextualPage> contextualPage);
    }
}
