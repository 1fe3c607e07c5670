package app.geofence.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import app.config.AppConfig;
import app.core.BroadcastService;
import app.core.Callback;
import app.location.LocationFilterListener;
import app.location.LocationSink;
import app.model.ContextualPage;
import app.model.TriggerType;
import app.push.PushMessage;
import app.sync.SyncService;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

// Handler for Google Cloud Messaging
public final class GcmHandler implements BroadcastService, LocationFilterListener {
    public final Context context;

    public AppConfig state;
    /**
     * handleIntent casts this to SyncService, so it must be set to one before a push arrives.
     */
    public LocationSink trigger;

    public GcmHandler(Context context, AppConfig state) {
        this.context = context;
        this.state = state;
    }

    /**
     * A null token means resubscribing with the stored public key; if none is stored, nothing
     * happens. Every failure is logged, never thrown.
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
                    token = previousToken.get();
                }
            }

            // This is read on each refresh. Without a sender ID, no topic is changed.
            Option<String> gcmSenderId = getSenderId();

            // Quit if we weren't able to read the GCM sender ID
            if (gcmSenderId.isEmpty()) {
                return;
            }

            // Unsubscribe from the previous topic if the token changed
            if (!previousToken.isEmpty() && !previousToken.get().equals(token)) {
                try {
                    if (!previousToken.isEmpty()) {
                        d.e.c.f.a_2.a()
                                .b(previousToken.get() + "_androidv2");
                    }
                } catch (Exception ex) {
                    Logger.logDebug(context, None.NONE, "Gcm",
                        "Failed to unsubscribe from topic: %s", ex.getMessage());
                }
            }

            // A failed unsubscribe above does not prevent the new subscription.
            try {
                d.e.c.f.a_2.a().a(token + "_androidv2");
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
            // A missing resource yields identifier 0, and getString(0) then throws the
            // NotFoundException handled below.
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
        // Both failure paths end here with an empty result.
        return (Option<String>) (Option) None.NONE;
    }

    @Override
    public final Collection<String> getActions() {
        return Arrays.asList("plot.internal.gcm_refresh", "plot.internal.gcm_service");
    }

    @Override
    public final void handleIntent(Intent intent, Callback done) {
        if ("plot.internal.gcm_service".equals(intent.getAction())) {
            // Parse the extras to see if a PushMessage proto was sent
            String compressedMessage = (String) ((Map) intent.getSerializableExtra("data")).get("plot_v2");

            Option message = None.NONE;
            if (compressedMessage != null) {
                try {
                    byte[] bytes = d.e.a.a.e.c.a.c_2.b_5(context, compressedMessage);
                    if (bytes != null) {
                        try {
                            message = d.e.a.a.e.c.a.c_2.a_8(PushMessage.parseFrom(ByteBuffer.wrap(bytes)));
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
                SyncService syncService = (SyncService) trigger;
                Option<ContextualPage> pushContext =
                        syncService.contextSource.createContext(TriggerType.TRIGGER_PUSH, SyncService.class);
                // Sync only runs when the push handler accepts the message, and the tracker is
                // reset before the push source is recorded.
                if (syncService.pushHandler.processPush(pushMessage)) {
                    syncService.triggerTracker.reset();
                    syncService.triggerTracker.record(SyncTriggerTracker.Source.PUSH);
                    syncService.synchronize(true, false, false, TriggerType.TRIGGER_PUSH, done, pushContext);
                }
                // The context is closed whether or not a sync ran.
                syncService.contextSource.closeContext(pushContext);
            }
        }
        else if ("plot.internal.gcm_refresh".equals(intent.getAction())) {
            refreshToken(null);
        }
    }
}
