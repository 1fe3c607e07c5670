/*
 * Builds the opt-in map for a boolean location opt-in and passes it to the wrapped listener.
 * notification_optin is yes or no from the checker, or "undefined" when the checker has no value;
 * location_optin is yes or no.
 */
package app.beacon;

import app.util.Option;
import app.util.ValueListener;

import java.util.HashMap;

public final class OptInCallback implements ValueListener {
    public final HeartbeatChecker checker;
    public final ValueListener callback;

    public OptInCallback(HeartbeatChecker checker, ValueListener callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        HashMap hashMap = new HashMap();
        Option<Boolean> isEnabled = this.checker.isEnabled();
        hashMap.put("notification_optin", isEnabled.isEmpty() ? "undefined" : isEnabled.get() ? "yes" : "no");
        hashMap.put("location_optin", !bool.booleanValue() ? "no" : "yes");
        this.callback.accept(hashMap);
    }
}
