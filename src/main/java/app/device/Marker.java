package app.device;

import app.util.Option;

/**
 * Declares no members. It only tags the classes that implement it.
 */
public interface Marker {
    /** Shows the notification telling that fake locations are used. */
    void showFakeLocationNotification(Option<Integer> drawableResourceId);
}
