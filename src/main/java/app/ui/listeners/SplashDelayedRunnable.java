/*
 * Runs on the splash handler's thread and moves the splash activity on by calling
 * proceedToNextPage with false.
 */
package app.ui.listeners;

import selnevik.vms.ui.SplashActivity;

/**
 * Proceed to next page
 */
public class SplashDelayedRunnable implements Runnable {

    public final SplashPostTask task;

    public SplashDelayedRunnable(SplashPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.proceedToNextPage(false);
    }
}
