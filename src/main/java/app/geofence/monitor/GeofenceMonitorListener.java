/*
 * Callback contract for the results of starting and stopping monitoring, each receiving the
 * caller's callback and an optional contextual page, plus a setter for the location event
 * receiver.
 */
package app.geofence.monitor;

import app.Callback;
import app.location.LocationEvent;
import app.model.ContextualPage;
import app.util.Option;

public interface GeofenceMonitorListener {

  void onStartResult(Callback callback, Option<ContextualPage> contextualPage);

  void onStopResult(Callback callback, Option<ContextualPage> contextualPage);

  void setLocationListener(LocationEvent locationEvent);
}
