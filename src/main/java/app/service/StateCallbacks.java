package app.service;

import app.Callback;
import app.model.ContextualPage;
import app.model.GeoLocation;
import app.model.TriggerType;
import app.util.Option;

/**
 * The listener receives a flag and an optional contextual page on each state change.
 */
public interface StateCallbacks {
    /** Loads new campaign data when the device moved far enough or the data is old. */
    void onDataUpdateNeeded(GeoLocation deviceLocation, boolean hadPendingMatches, StateListener callback,
                            TriggerType triggerType, Option<ContextualPage> context);

    /** Uploads the stored events when one of them is old enough. */
    void onSendEventsIfNeeded(TriggerType triggerType, StateListener callback, Option<ContextualPage> context);

    /** Uploads the stored events now. */
    void onSendEvents(StateListener callback, Callback wakeLock, Option<ContextualPage> context);

    interface StateListener {
        void onStateChanged(boolean changed, Option<ContextualPage> contextualPage);
    }
}
