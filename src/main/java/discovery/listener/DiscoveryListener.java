/*
 * Declares callbacks for discovery events, errors, search start and stop, and connection changes.
 */
package discovery.listener;

import sdk.proximity.android.core.manager.error.ScanError;
import sdk.proximity.android.core.manager.event.DiscoveryEvent;

public interface DiscoveryListener {

    void onError(ScanError error);

    void onEvent(DiscoveryEvent event);

    void onSearchStarted();

    void onSearchStopped();

    void onConnected();

    void onDisconnected();
}
