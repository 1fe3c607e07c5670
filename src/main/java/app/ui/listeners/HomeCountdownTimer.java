/*
 * Ends the home screen's exit window: ticks are ignored, and when the time runs out the static
 * exitPressedOnce flag is cleared and the activity's exitTimer is cancelled and set to null.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import selnevik.vms.ui.HomeScreenActivityTEO;

public class HomeCountdownTimer extends CountDownTimer {

    public final HomeScreenActivityTEO activity;

    public HomeCountdownTimer(HomeScreenActivityTEO activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
     // Do nothing
    }

    @Override
    public void onFinish() {
        HomeScreenActivityTEO.exitPressedOnce = false;
        if (activity.exitTimer != null) {
            activity.exitTimer.cancel();
        }
        activity.exitTimer = null;
    }
}
