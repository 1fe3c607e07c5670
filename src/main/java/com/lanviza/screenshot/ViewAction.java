package com.lanviza.screenshot;

/**
 * A change applied to a view around a capture.
 */
public interface ViewAction {

    void perform();
}
