package app.net.request;

import app.api.EventUploadTarget;
import app.device.Clock;
import app.device.DeviceIdProvider;
import app.geofence.monitor.GeofencePerformanceMetrics;
import app.model.ContextualPage;
import app.model.Geofence;
import app.model.LatLng2;
import app.model.PendingEvent;
import app.model.TriggerType;
import app.push.PushMessage;
import app.util.None;
import app.util.Option;
import app.util.Present;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Posts events as JSON (device, token and ad fields, "properties", "events": [{id, type, time,
 * properties}]) to baseUrl/events, or with the location, device state and held geohash cells to
 * baseUrl/update; a non-empty reply body is read as a PushMessage. Each request runs on its own thread.
 */
public final class EventUploader implements EventUploadTarget {
    public final RequestExecutor requestExecutor;
    public final Clock clock;
    public final DeviceIdProvider deviceIdProvider;
    public final String baseUrl;
    public final GeofencePerformanceMetrics metrics;

    public EventUploader(RequestExecutor requestExecutor, Clock clock, DeviceIdProvider deviceIdProvider, String baseUrl,
            GeofencePerformanceMetrics metrics) {
        this.requestExecutor = requestExecutor;
        this.clock = clock;
        this.deviceIdProvider = deviceIdProvider;
        this.baseUrl = baseUrl;
        this.metrics = metrics;
    }

    public void storeEvents(Set<PendingEvent> events, Option<String> adId, Option<Boolean> adOptOut, Map<String, String> props,
            UploadListener listener, Option<String> publicKey, Option<ContextualPage> options) {
        try {
            JSONObject body = baseBody(events, adId, adOptOut, props, publicKey);
            send(baseUrl + "/events", body, events, null, listener, publicKey, options);
        } catch (JSONException e) {
            listener.onSendFailed(e, options);
        }
    }

    public void storeEventsAndLoadNotifications(Set<PendingEvent> events, LatLng2 location, float threshold, Option deviceId,
            Option<String> adId, Option<Boolean> adOptOut, Map<String, String> props, UploadListener listener, Option<String> publicKey,
            boolean roamingAllowed, TriggerType trigger, int batteryLevel, boolean charging, String networkType, boolean metered,
            boolean roaming, Collection<Geofence> geofences, Option<ContextualPage> options) {
        try {
            JSONObject body = baseBody(events, adId, adOptOut, props, publicKey);
            body.put("latitude", location.latitude);
            body.put("longitude", location.longitude);
            body.put("threshold", (double) threshold);
            if (!deviceId.isEmpty()) {
                body.put("userDeviceId", String.valueOf(deviceId.get()));
            }
            body.put("roamingAllowed", roamingAllowed);
            body.put("trigger", trigger.label);
            body.put("batteryLevel", batteryLevel);
            body.put("charging", charging);
            body.put("networkType", networkType);
            body.put("metered", metered);
            body.put("roaming", roaming);
            JSONArray cells = new JSONArray();
            for (Geofence geofence : geofences) {
                JSONObject cell = new JSONObject();
                cell.put("geohash", geofence.geohash);
                cell.put("version", geofence.version);
                cells.put(cell);
            }
            body.put("geohashes", cells);
            send(baseUrl + "/update", body, events, location, listener, publicKey, options);
        } catch (JSONException e) {
            listener.onSendFailed(e, options);
        }
    }

    public JSONObject baseBody(Set<PendingEvent> events, Option<String> adId, Option<Boolean> adOptOut, Map<String, String> props,
            Option<String> publicKey) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("deviceId", deviceIdProvider.getDeviceId());
        body.put("time", clock.now().getTime());
        if (!publicKey.isEmpty()) {
            body.put("publicToken", publicKey.get());
        }
        if (!adId.isEmpty()) {
            body.put("advertisingId", adId.get());
        }
        if (!adOptOut.isEmpty()) {
            body.put("limitAdTracking", adOptOut.get().booleanValue());
        }
        body.put("properties", new JSONObject(props));
        JSONArray list = new JSONArray();
        for (PendingEvent event : events) {
            JSONObject item = new JSONObject();
            item.put("id", event.id);
            item.put("type", event.type);
            item.put("time", event.date.getTime());
            item.put("properties", new JSONObject(event.properties));
            list.put(item);
        }
        body.put("events", list);
        return body;
    }

    public void send(final String url, JSONObject body, final Set<PendingEvent> events, final LatLng2 location,
            final UploadListener listener, final Option<String> publicKey, final Option<ContextualPage> options) {
        final HttpRequest request = new HttpRequest("POST", url, body.toString().getBytes(StandardCharsets.UTF_8));
        request.headers.put("Content-Type", "application/json");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Option<PushMessage> reply;
                try {
                    long start = System.nanoTime();
                    HttpResponse2 response = requestExecutor.execute(request);
                    metrics.recordNetworkTime(System.nanoTime() - start);
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("Server replied " + response.statusCode + " for " + url);
                    }
                    if (response.body.length == 0) {
                        reply = (Option<PushMessage>) (Option) None.NONE;
                    } else {
                        reply = new Present<>(PushMessage.parseFrom(ByteBuffer.wrap(response.body)));
                    }
                } catch (Exception e) {
                    listener.onSendFailed(e, options);
                    return;
                }
                listener.onUpdateLoaded(events, location, reply, publicKey, options);
            }
        }, "EventUploader").start();
    }
}
