package com.lanviza.screenshot;

import android.view.View;

/**
 * Records the view's visibility at construction so perform() can restore that value later.
 */
public class ViewVisibilityRestorer implements ViewAction {
    public View view;
    public int visibility;

    public ViewVisibilityRestorer(View view) {
        this.view = view;
        this.visibility = view.getVisibility();
    }

    @Override
    public void perform() {
        view.setVisibility(visibility);
    }
}
