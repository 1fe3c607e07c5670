package app.api;

import app.util.ValueListener;

/**
 * Packs the plugin's log files for sending; the callback gets an Option of the packed file.
 */
public interface Platform {
    /** Packs on the calling thread. */
    void runOnPlatform(ValueListener callback);

    /** Packs on a background thread. */
    void runOnPlatformAsync(ValueListener callback);
}
