/*
 * Chooses, on every call, between the GeofenceTrigger service and the Awareness handler by reading
 * a stored setting. A change to the setting therefore takes effect on the next call. When the
 * setting is on, location updates first go to the service's onEvent and then to the fallback; when
 * it is off, they go only to the service. onFilter gives both the same handle regardless of the
 * setting.
 */
package app.geofence.monitor;

import app.Callback;
import app.api.AppConfig;
import app.location.LocationListener2;
import app.location.LocationSubscriber;
import app.model.ContextualPageUpdate;
import app.model.GeoLocation;
import app.storage.SettingsStore;
import app.util.Option;

import java.util.List;

public final class FeatureFlaggedGeofenceMonitor implements LocationSubscriber {
  public final AppConfig flags;
  public final GeofenceTrigger service;
  public final AwarenessGeofenceIntentHandler fallback;

  public FeatureFlaggedGeofenceMonitor(
      GeofenceTrigger service,
      AwarenessGeofenceIntentHandler fallback,
      AppConfig flags
  ) {
    this.service = service;
    this.fallback = fallback;
    this.flags = flags;
  }

  public final boolean isEnabled() {
    // An absent setting counts as false, which selects the service path.
    return (Boolean) ((SettingsStore) flags).getUseAwareness().getOrDefault(Boolean.valueOf(false));
  }

  @Override
  public final void onLocations(Option<GeoLocation> location, Option<List<ContextualPageUpdate>> entering, Option<List<ContextualPageUpdate>> leaving, Callback callback) {
    if (isEnabled()) {
      service.onEvent(callback);
      fallback.onLocations(location, entering, leaving, callback);
    } else {
      service.onLocations(location, entering, leaving, callback);
    }
  }

  @Override
  public final void onEvent(Callback callback) {
    if (isEnabled()) {
      fallback.onEvent(callback);
    } else {
      service.onEvent(callback);
    }
  }

  @Override
  public final void onFilter(LocationListener2 handle) {
    service.geofenceListener = handle;
    fallback.handle = handle;
  }
}
