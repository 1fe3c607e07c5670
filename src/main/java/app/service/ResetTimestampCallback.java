/*
 * Wraps a state listener so that, on success or failure, runner.lastUpdateTime is set to -1 under
 * runner.stateLock before the outcome and context are forwarded.
 */
package app.service;

import app.service.StateCallbacks.StateListener;

import app.util.Option;

public final class ResetTimestampCallback implements StateListener {
    public final NotificationUpdater runner;
    public final StateListener delegate;

    public ResetTimestampCallback(NotificationUpdater runner, StateListener delegate) {
        this.runner = runner;
        this.delegate = delegate;
    }

    @Override
    public void onStateChanged(boolean success, Option contextual) {
        synchronized (runner.stateLock) {
            runner.lastUpdateTime = -1L;
        }
        this.delegate.onStateChanged(success, contextual);
    }
}
