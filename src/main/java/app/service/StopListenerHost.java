package app.service;

/**
 * On close-background, stop is called once for each pending listener.
 */
public interface StopListenerHost {
    interface StopListener {
        void stop();
    }
}
