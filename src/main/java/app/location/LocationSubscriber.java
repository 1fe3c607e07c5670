/*
 * Receives location processing output: filter registration, the current location with entered and
 * exited page updates, and plain events.
 */
package app.location;

import app.Callback;
import app.model.ContextualPageUpdate;
import app.model.GeoLocation;
import app.util.Option;

import java.util.List;

public interface LocationSubscriber {
    void onFilter(LocationListener2 filter);
    void onLocations(Option<GeoLocation> location, Option<List<ContextualPageUpdate>> entered, Option<List<ContextualPageUpdate>> exited, Callback callback);
    void onEvent(Callback event);
}
