package com.lanviza.screenshot;

import android.view.View;

/**
 * Takes one screenshot of the given root views, topmost window first, and reports it to its
 * listener.
 */
public interface Capturer {

    void capture(View[] nullObscuredStack);
}
