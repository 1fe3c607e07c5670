/*
 * Fires on a java.util.Timer thread and hands the work to the splash activity's Handler, so the
 * page change runs on that handler's thread instead.
 */
package app.ui.listeners;

import selnevik.vms.ui.SplashActivity;

import java.util.TimerTask;

/**
 * Post the splash continuation to the activity's handler
 */
public class SplashPostTask extends TimerTask {

    public final SplashActivity activity;

    public SplashPostTask(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getHandler().post(new SplashDelayedRunnable(this));
    }
}
