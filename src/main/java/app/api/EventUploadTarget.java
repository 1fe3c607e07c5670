package app.api;

import app.model.ContextualPage;
import app.model.LatLng2;
import app.model.PendingEvent;
import app.push.PushMessage;
import app.util.Option;

import java.util.Set;

/**
 * The server the plugin uploads its events to and loads its data updates from.
 */
public interface EventUploadTarget {

    /** Told when an upload could not be completed. */
    interface UploadAction {
        void onSendFailed(Exception e, Option<ContextualPage> options);
    }

    /** Told the outcome of an upload: the events sent, the location asked for and the server's update. */
    interface UploadListener extends UploadAction {
        void onUpdateLoaded(Set<PendingEvent> events, LatLng2 location, Option<PushMessage> response, Option<String> publicKey,
                Option<ContextualPage> options);
    }
}
