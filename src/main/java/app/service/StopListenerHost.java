package app.service;

/**
 * On close-background, stop is called once for each pending listener.
 */
public interface StopListenerHost {
    /** Shows the sticky notification and schedules the runnable while it is up. */
    void startSticky(Runnable runnable);

    interface StopListener {
        void stop();
    }
}
