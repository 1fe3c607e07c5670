/*
 * Repeating task started by StickyNotificationManager.startSticky; each execution schedules a
 * fresh copy of itself on the database thread runner before doing its own work.
 */
package app.service;

import app.device.PlotPreferences;

public final class DelayedCallback implements Task {
    public final StickyNotificationManager host;
    public final Runnable callback;

    public DelayedCallback(StickyNotificationManager host,
                           Runnable callback) {
        this.host = host;
        this.callback = callback;

    }

    // Reschedules itself every 5 seconds and runs the callback while the service is enabled.
    @Override
    public final void execute() {
        final StickyNotificationManager parent = this.host;
        final Runnable callback = this.callback;
        ((DatabaseThreadRunner) parent.scheduler).submitDelayed(new DelayedCallback(parent, callback),
                5000);
        // Because rescheduling comes first, the loop keeps running while the service is disabled,
        // and an unset preference counts as disabled.
        if (((PlotPreferences) this.host.preferences).isPlotServiceEnabled().getOrDefault(false)) {
            this.callback.run();
        }
    }

}
