package com.lanviza.screenshot;

import android.view.View;

/**
 * Stops the view from drawing itself. Nothing in this class undoes it.
 */
public class ViewDrawDisabler implements ViewAction {

    public View view;

    public ViewDrawDisabler(View view) {
        this.view = view;
    }

    @Override
    public void perform() {
        view.setWillNotDraw(true);
    }
}
