/*
 * Logs a heartbeat event that carries the received string map, with a freshly generated id and the
 * current clock time, then stores the current time as the last heartbeat date. The value passed to
 * accept must be a HashMap, or the cast fails.
 */
package app.beacon;

import app.storage.EventLogger;
import app.storage.SettingsStore;
import app.util.ValueListener;

import java.util.Date;
import java.util.HashMap;

public final class HeartbeatCallback implements ValueListener {
    public final HeartbeatChecker state;

    public HeartbeatCallback(HeartbeatChecker checker) {
        this.state = checker;
    }

    @Override
    public final void accept(Object obj) {
        HashMap<String, String> hashMap = (HashMap) obj;
        Date date = this.state.clock.now();
        EventLogger logger = (EventLogger) this.state.config;
        logger.logEvent(logger.generateId(), "heartbeat", date, hashMap);
        ((SettingsStore) this.state.store).putDate("PLOT_LAST_HEARTBEAT_DATE", this.state.clock.now());
    }
}
