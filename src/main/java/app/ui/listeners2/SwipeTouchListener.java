/*
 * Lets a beacon button be dragged sideways and fires the beacon's selection once it is dragged far
 * enough. Touch down records the button's home position once, along with the finger offset.
 * Dragging moves the button with the finger, and release animates it back home. Paging on the
 * fragment's pager is off for the whole gesture and is turned back on by PagingEnableRunnable
 * after the return animation. The shared Stats hold the home position, the offset and whether the
 * selection has fired.
 */
package app.ui.listeners2;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.log.Logger;
import app.model.Stats;

public class SwipeTouchListener implements View.OnTouchListener {

    public final BeaconsFragment.BeaconPagerAdapter pager;

    /**
     * scaleX and scaleY use -1 to mean "not yet recorded". enabled marks that the selection has
     * already fired.
     */
    public final Stats swipeState;

    public SwipeTouchListener(BeaconsFragment.BeaconPagerAdapter adapter, Stats stats) {
        this.pager = adapter;
        this.swipeState = stats;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN. The home position is stored only while it is still -1, so
            // later touches return the button to where it first stood.
            case 0: {
                if (this.swipeState.scaleX == -1.0f) {
                    this.swipeState.scaleX = button.getX();
                }
                if (this.swipeState.scaleY == -1.0f) {
                    this.swipeState.scaleY = button.getY();
                }
                // Paging is disabled so the pager does not take the horizontal drag.
                this.pager.fragment.pager.setPagingEnabled(false);
                // This is negative when the finger is to the right of the button's left edge.
                // Adding rawX later keeps that grip point under the finger.
                this.swipeState.offsetX = button.getX() - event.getRawX();
                this.swipeState.offsetY = button.getY();
                return true;
            }
            // Action 1 is ACTION_UP. The button slides back to its stored home in 500 ms.
            case 1: {
                this.pager.fragment.pager.setPagingEnabled(false);
                button.animate().x(this.swipeState.scaleX).y(this.swipeState.scaleY).setDuration(500L).start();
                // The 600 ms delay lets the 500 ms animation finish before the pager can page
                // again. The Handler uses the current thread's looper.
                new Handler().postDelayed(new PagingEnableRunnable(this), 600L);
                return true;
            }
            // Action 2 is ACTION_MOVE.
            case 2: {
                Logger.logToMainFile(this.pager.fragment.logTag, new StringBuilder("MOVE COORDINATES  : ").append(this.swipeState.offsetX).toString());
                Logger.logToMainFile(this.pager.fragment.logTag, new StringBuilder("MOVE COORDINATES  : ").append(event.getRawX()).toString());
                Logger.logToMainFile(this.pager.fragment.logTag, new StringBuilder("MOVE COORDINATES  : ").append(event.getRawX()).append(this.swipeState.offsetX).toString());
                this.pager.fragment.pager.setPagingEnabled(false);
                // Once the selection has fired, further moves return false and the button stays
                // put until release.
                if (this.swipeState.enabled) {
                    return false;
                }
                // With a negative offset, this holds exactly when the new x, rawX + offsetX, is
                // above 0. Example: a button at x 100 touched at rawX 250 gives an offset of -150,
                // and moving to rawX 600 places it at 450.
                if (Math.abs(this.swipeState.offsetX) < event.getRawX()) {
                    button.animate().x(event.getRawX() + this.swipeState.offsetX).y(this.swipeState.offsetY).setDuration(0L).start();
                    // Past 400 px the beacon fires once. At 450 in the example, enabled is set and
                    // selectBeacon runs with true.
                    if (event.getRawX() + this.swipeState.offsetX > 400.0f) {
                        Logger.logToMainFile(this.pager.fragment.logTag, new StringBuilder("BEACON- FIRED  : ").append(this.swipeState.slot).append("  -  ").append(this.swipeState.suffix).append("  -   ").append(this.swipeState.prefix).append("  -   ").append(this.swipeState.startTime).append("  -   ").append(this.swipeState.endTime).toString());
                        this.swipeState.enabled = true;
                        this.pager.fragment.selectBeacon(this.swipeState, true);
                        return true;
                    }
                    return true;
                }
                return true;
            }
            // Other actions, such as ACTION_CANCEL, are not consumed.
            default: {
                return false;
            }
        }
    }
}
