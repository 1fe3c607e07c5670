/*
 * Logs a location_services_state event whenever the reported location-services flag differs from
 * the stored one or none is stored, then stores the new flag.
 */
package app.service;

import app.util.Option;
import app.util.ValueListener;

import java.util.HashMap;
import java.util.Map;

public final class LocationServicesListener implements ValueListener {
    public final PhoneStateReporter reporter;

    public LocationServicesListener(PhoneStateReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void accept(Object value) {
        // The value must be a non-null Boolean; anything else throws on the cast or the unboxing.
        boolean locationServicesEnabled = (Boolean) value;
        PhoneStateReporter reporter = this.reporter;

        Option<Boolean> phoneStateRecord = reporter.stateStore.getBooleanSetting("PLOT_LOCATION_SERVICES_ENABLED");

        if (phoneStateRecord.isEmpty() || (phoneStateRecord.get().booleanValue() != locationServicesEnabled)) {
            Map<String, String> properties = new HashMap<String, String>(2);
            properties.put("current", locationServicesEnabled ? "enabled" : "disabled");
            // Example: stored true and now false gives current disabled and previous enabled; with
            // nothing stored, previous is unknown.
            properties.put("previous", phoneStateRecord.isEmpty() ? "unknown" : phoneStateRecord.get() ? "enabled" : "disabled");
            reporter.eventSink.logEvent(
                    reporter.clock.now(),
                    "location_services_state",
                    properties);

            reporter.stateStore.putSetting("PLOT_LOCATION_SERVICES_ENABLED", locationServicesEnabled ? "true" : "false");
        }
    }
}
