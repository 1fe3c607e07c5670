/*
 * Touch handler on a profile field that opens the interests dialog unless it is already showing.
 */
package app.ui.listeners2;

import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchDismissListener implements View.OnTouchListener {

    public final ProfileFragment2 owner;

    public OutsideTouchDismissListener(ProfileFragment2 profileFragment2) {
        owner = profileFragment2;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touch events arrive for each step of a gesture, and the `isShowing` check stops the
        // dialog from opening again for each one.
        if (owner.interestsDialog == null || !owner.interestsDialog.isShowing())
            owner.showInterestsDialog();
        // Every touch is consumed, so the view's own touch handling never runs.
        return true;
    }

}
