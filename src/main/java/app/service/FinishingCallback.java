/*
 * Wraps a state listener so that after the wrapped listener receives the outcome, the given
 * Callback is released.
 */
package app.service;

import app.service.StateCallbacks.StateListener;

import app.Callback;
import app.util.Option;

public final class FinishingCallback implements StateListener {
    public final StateListener delegate;
    public final Callback helper;

    public FinishingCallback(NotificationUpdater task, StateListener delegate, Callback helper) {
        this.delegate = delegate;
        this.helper = helper;
    }

    @Override
    public void onStateChanged(boolean success, Option contextual) {
        this.delegate.onStateChanged(success, contextual);
        // Release follows the delegate call, so it is reached only when the delegate returns
        // without throwing.
        this.helper.release();
    }
}
