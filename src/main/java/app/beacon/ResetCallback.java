package app.beacon;

import app.Callback;
import app.model.ContextualPage;
import app.service.StateCallbacks;
import app.util.Logger;
import app.util.Option;

/**
 * Told when the events still pending at a reset have been sent. The reset itself goes on without
 * waiting, so this only logs the outcome.
 */
public final class ResetCallback implements StateCallbacks.StateListener {

    public final GeofenceMatcher2 service;
    public final Callback wakeLock;

    public ResetCallback(GeofenceMatcher2 service, Callback wakeLock) {
        this.service = service;
        this.wakeLock = wakeLock;
    }

    @Override
    public final void onStateChanged(boolean changed, Option<ContextualPage> contextualPage) {
        Logger.logDebug(service.context, contextualPage, "GeofenceMatchService",
                changed ? "Sent pending events before reset" : "Could not send pending events before reset");
    }
}
