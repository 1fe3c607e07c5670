package com.lanviza.screenshot;

import android.graphics.Rect;
import android.view.View;

/**
 * A named view on screen and its bounds in screen coordinates.
 */
public class ViewRegion {

    public final View view;
    public final String name;
    public final Rect bounds;

    public ViewRegion(View view, String name, Rect bounds) {
        this.view = view;
        this.name = name;
        this.bounds = bounds;
    }

    public View getView() {
        return view;
    }

    public String getName() {
        return name;
    }

    public Rect getBounds() {
        return bounds;
    }
}
