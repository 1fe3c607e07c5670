/*
 * Wraps optional Firebase Performance traces for geofence match runs and for beacon and network
 * timings. Collection is enabled only when requested and the Firebase class is found at runtime.
 * Every method checks enabled and swallows any exception, so metric calls never propagate failures
 * to the caller. startGeofenceTrace has to run before setTriggerSource or putNotificationsOffered,
 * or their calls land on a null trace and are absorbed by the catch.
 */
package app.geofence.monitor;

import app.net.request.HttpRequest;
import app.net.request.HttpResponse2;
import app.util.Option;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;
import com.google.firebase.perf.metrics.Trace;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GeofencePerformanceMetrics {
  /**
   * The label, not the constant name, is what toString returns and what setTriggerSource stores as
   * the trigger attribute.
   */
  public enum TriggerSource {
    SLC("slc"),
    JOB("job"),
    MONITORED_GEOFENCE("geofence"),
    PUSH("push"),
    FORCED("forced"),
    FOREGROUND("foreground");

    public final String label;

    TriggerSource(String label) {
      this.label = label;
    }

    @Override
    public final String toString() {
      return label;
    }
  }

  public boolean enabled = false;
  public Trace notificationTrace;
  public Trace beaconTrace;
  public Trace networkTrace;
  public Trace geofenceTrace;
  /**
   * Synchronized so several threads can add and remove request metrics. It is created only when
   * collection is enabled.
   */
  public Map<HttpRequest, HttpMetric> httpMetrics;

  public GeofencePerformanceMetrics(boolean performanceCollectionEnabled) {
    if (performanceCollectionEnabled) {
      try {
        // Probing for the class by name leaves collection disabled when the library is absent,
        // instead of failing later on first use.
        Class.forName("com.google.firebase.perf.FirebasePerformance");
        this.httpMetrics = Collections.synchronizedMap(new HashMap<HttpRequest, HttpMetric>());
        enabled = true;
      } catch (ClassNotFoundException e) {
        enabled = false;
      }
    }
  }

  public final void startGeofenceTrace() {
    try {
      if (enabled) {
        // Each call replaces any earlier geofence trace with a newly started one.
        geofenceTrace = FirebasePerformance.getInstance().newTrace("geofence_match_run_trace");
        geofenceTrace.start();
      }
    } catch (Exception ignored) {
      ignored.getMessage();
    }
  }

  public final void setTriggerSource(TriggerSource triggerSource) {
    try {
      if (enabled) {
        geofenceTrace.putAttribute("trigger", triggerSource.label);
      }
    } catch (Exception ignored) {
      ignored.getMessage();
    }
  }

  public final void putNotificationsOffered(int value) {
    try {
      if (enabled) {
        geofenceTrace.putMetric("notifications_offered_per_matchrun", value);
      }
    } catch (Exception ignored) {
      ignored.getMessage();
    }
  }

  public final void recordNetworkTime(long nanoSeconds) {
    try {
      if (enabled) {
        beaconTrace.putMetric("network_request_time_ms", nanoSeconds);
      }
    } catch (Exception ignored) {
      ignored.getMessage();
    }
  }

  public final void geohashesSaveTime(long milliseconds) {
    try {
      if (enabled) {
        beaconTrace.putMetric("geohashes_save_time_ms", milliseconds);
      }
    } catch (Exception ignored) {
      ignored.getMessage();
    }
  }

  public final void recordNotificationsOffered(int triggeredGeofenceCount) {
    try {
      if (enabled) {
        notificationTrace.putMetric("notifications_offered_per_matchrun", triggeredGeofenceCount);
      }
    } catch (Exception ignored) {
      ignored.getMessage();
    }
  }

  public final void stopBeaconTrace() {
    try {
      if (enabled) {
        beaconTrace.stop();
        // After nulling, a repeated stop call hits null and is absorbed by the catch.
        beaconTrace = null;
      }
    } catch (Exception ignored) {
      ignored.getMessage();
    }
  }

  public final void stopHttpMetric(HttpRequest rq, Option<HttpResponse2> response) {
    try {
      if (enabled) {
        // Removing the entry means a metric is stopped at most once. A request with no stored
        // metric does nothing, and an absent response stops the metric without a response code.
        HttpMetric metric = httpMetrics.remove(rq);
        if (metric != null) {
          if (response.isPresent()) {
            metric.setHttpResponseCode(response.get().statusCode);
          }
          metric.stop();
        }
      }
    } catch (Exception ignored) {
      ignored.getMessage();
    }
  }
}
