/*
 * Stop listener whose stop does nothing; the manager passed in is ignored.
 */
package app.service;

public final class NoopStopListener implements StopListenerHost.StopListener {
    public NoopStopListener(StickyNotificationManager manager) {}

    @Override
    public final void stop() {}
}
