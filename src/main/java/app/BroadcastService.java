package app;

import android.content.Intent;

import java.util.Collection;

/**
 * A component that handles the plugin's internal broadcast actions.
 */
public interface BroadcastService {
    /** The intent actions this service handles. */
    Collection<String> getActions();

    /** Handles one intent; callback is released when the work for it is done. */
    void handleIntent(Intent intent, Callback callback);
}
