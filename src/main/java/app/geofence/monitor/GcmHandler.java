/*
 * Handles two internal broadcast actions for push sync through Firebase Cloud Messaging topics.
 * The refresh action calls refreshToken(null), which subscribes again to the topic built from the
 * stored token, and only when a sender ID resource exists. The push action decodes the plot_v2
 * extra (Base64, then gzip, then PushMessage). If the message has events, it starts a
 * push-triggered geofence match through the GeofenceMatcher2 held in trigger.
 */
package app.geofence.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Base64;

import app.api.AppConfig;
import app.BroadcastService;
import app.Callback;
import app.location.LocationFilterListener;
import app.location.LocationSink;
import app.model.ContextualPage;
import app.model.TriggerType;
import app.push.PushMessage;
import app.beacon.GeofenceMatcher2;
import app.service.NotificationUpdater;
import app.service.PlotContextManager;
import app.common.CommonUtils;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.zip.GZIPInputStream;

// Handler for Google Cloud Messaging
public final class GcmHandler implements BroadcastService, LocationFilterListener {
    public final Context context;

    public AppConfig state;
    /**
     * Assigned after construction; handleIntent casts it to GeofenceMatcher2, so it must be set to
     * one before a push arrives.
     */
    public LocationSink trigger;

    public GcmHandler(Context context, AppConfig state) {
        this.context = context;
        this.state = state;
    }

    /**
     * Topics are named token plus "_androidv2". For example, with stored token "abc" and new token
     * "xyz", it unsubscribes from "abc_androidv2" and subscribes to "xyz_androidv2".
     */
    public final void refreshToken(String token) {
        Option<String> previousToken = state.getPublicKey();

        try {
            if (token == null) {
                if (previousToken.isEmpty()) {
                    // Nothing to do
                    return;
                }
                else {
                    // A null token reuses the stored one, so a refresh subscribes again to the
                    // same topic and unsubscribes from nothing.
                    token = previousToken.get();
                }
            }

            // The sender ID only acts as a gate here; its value is not used.
            Option<String> gcmSenderId = getSenderId();

            // Quit if we weren't able to read the GCM sender ID
            if (gcmSenderId.isEmpty()) {
                return;
            }

            // Unsubscribe from the previous topic if the token changed
            if (!previousToken.isEmpty() && !previousToken.get().equals(token)) {
                try {
                    if (!previousToken.isEmpty()) {
                        com.google.firebase.messaging.FirebaseMessaging.getInstance()
                                .unsubscribeFromTopic(previousToken.get() + "_androidv2");
                    }
                } catch (Exception ex) {
                    Logger.logDebug(context, None.NONE, "Gcm",
                        "Failed to unsubscribe from topic: %s", ex.getMessage());
                }
            }

            try {
                // Subscribe and unsubscribe failures are each only logged, so a failed unsubscribe
                // does not stop the new subscription.
                com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(token + "_androidv2");
            } catch (Exception ex) {
                Logger.logDebug(context, None.NONE, "Gcm",
                    "Failed to subscribe to topic: %s", ex.getMessage());
            }
        }
        catch (Exception ex) {
            Logger.logError(context, "Gcm", "Failed to complete gcm token refresh.", ex);
        }
    }

    // Reads the GCM sender ID from the resources; QuickSync is disabled when it is missing.
    public final Option<String> getSenderId() {
        try {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the resource is absent, and getString(0) then throws
            // Resources.NotFoundException, which is caught below.
            int resourceId = resources.getIdentifier("gcm_defaultSenderId", "string", context.getPackageName());
            String resourceValue = resources.getString(resourceId);
            return new Present<String>(resourceValue);
        } catch (Resources.NotFoundException ex) {
            // Expected behavior when config file is missing
            Logger.logDebug(context, None.NONE, "Gcm",
                "No config file found for GCM. QuickSync disabled.");
        } catch (Exception ex) {
            Logger.logError(context, "Gcm",
                "Unhandled exception in getting sender id for QuickSync. " +
                "You might not have a config file for GCM. QuickSync disabled.", ex);
        }
        // Reached only after an exception, so a missing resource yields None rather than null.
        return (Option<String>) (Option) None.NONE;
    }

    @Override
    public final Collection<String> getActions() {
        return Arrays.asList("plot.internal.gcm_refresh", "plot.internal.gcm_service");
    }

    @Override
    public final void handleIntent(Intent intent, Callback done) {
        // Any other action is ignored without touching done.
        if ("plot.internal.gcm_service".equals(intent.getAction())) {
            // Parse the extras to see if a PushMessage proto was sent
            String compressedMessage = (String) ((Map) intent.getSerializableExtra("data")).get("plot_v2");

            // Stays None when the extra is missing, cannot be decompressed, or fails to parse;
            // each of these drops the push.
            Option message = None.NONE;
            if (compressedMessage != null) {
                try {
                    byte[] bytes = decompress(compressedMessage);
                    if (bytes != null) {
                        try {
                            // Parse failures are logged, while decompression failures are caught
                            // silently below.
                            message = CommonUtils.optional(PushMessage.parseFrom(ByteBuffer.wrap(bytes)));
                        } catch (Exception ex) {
                            Logger.logError(context, "MessageMarshaller", "Failed to parse response", ex);
                        }
                    }
                } catch (IOException ex) {
                    // A message that cannot be decompressed is ignored
                }
            }

            if (!message.isEmpty()) {
                PushMessage pushMessage = (PushMessage) message.get();
                GeofenceMatcher2 syncService = (GeofenceMatcher2) trigger;
                // A push context is created for every parsed message and retained afterwards, even
                // when no match is triggered.
                Option<ContextualPage> pushContext =
                        syncService.trackingController.createContext(TriggerType.TRIGGER_PUSH, GeofenceMatcher2.class);
                // Only a message for which hasEvents is true starts a trace, marks PUSH as the
                // trigger source, and runs the match with done.
                if (((NotificationUpdater) syncService.taskRunner).hasEvents(pushMessage)) {
                    syncService.updateTracker.startGeofenceTrace();
                    syncService.updateTracker.setTriggerSource(GeofencePerformanceMetrics.TriggerSource.PUSH);
                    syncService.triggerMatch(true, false, false, TriggerType.TRIGGER_PUSH, done, pushContext);
                }
                ((PlotContextManager) syncService.trackingController).retainContext(pushContext);
            }
        }
        else if ("plot.internal.gcm_refresh".equals(intent.getAction())) {
            refreshToken(null);
        }
    }

    /** Base64-decodes and gunzips a push payload. */
    public static byte[] decompress(String message) throws IOException {
        byte[] compressed;
        try {
            compressed = Base64.decode(message, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Turns a Base64 error into IOException so that handleIntent's IOException catch drops
            // the message.
            throw new IOException("Push payload is not Base64", e);
        }
        // The GZIPInputStream constructor reads the header and throws an IOException if the data
        // is not gzip.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream; with a 4096-byte buffer it never returns 0, so the
            // loop stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed in finally, so it is released even if decompression fails
            // partway through.
            in.close();
        }
    }
}
