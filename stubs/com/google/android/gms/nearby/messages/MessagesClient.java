// Stand-in for Google Play services Nearby Messages (play-services-nearby is not served by any
// registry here). Subscriptions by pending intent are kept on the device. The intents that a
// subscription's pending intent receives carry the found and lost messages as lists of Message
// under EXTRA_FOUND and EXTRA_LOST; handleIntent reports the ones the subscription's filter lets
// through.
package com.google.android.gms.nearby.messages;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagesClient {

    public static final String EXTRA_FOUND = "com.google.android.gms.nearby.messages.FOUND";
    public static final String EXTRA_LOST = "com.google.android.gms.nearby.messages.LOST";

    private static final Map<PendingIntent, SubscribeOptions> SUBSCRIPTIONS = new HashMap<>();

    private final Context context;
    private final MessagesOptions options;

    public MessagesClient(Context context, MessagesOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<Void> subscribe(PendingIntent pendingIntent, SubscribeOptions subscribeOptions) {
        synchronized (SUBSCRIPTIONS) {
            SUBSCRIPTIONS.put(pendingIntent, subscribeOptions);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribe(PendingIntent pendingIntent) {
        synchronized (SUBSCRIPTIONS) {
            SUBSCRIPTIONS.remove(pendingIntent);
        }
        return Tasks.forResult(null);
    }

    public void handleIntent(Intent intent, MessageListener listener) {
        report(intent.getSerializableExtra(EXTRA_FOUND), listener, true);
        report(intent.getSerializableExtra(EXTRA_LOST), listener, false);
    }

    private static void report(Serializable messages, MessageListener listener, boolean found) {
        if (!(messages instanceof List)) {
            return;
        }
        for (Object item : (List<?>) messages) {
            if (!(item instanceof Message) || !subscribedTo((Message) item)) {
                continue;
            }
            if (found) {
                listener.onFound((Message) item);
            } else {
                listener.onLost((Message) item);
            }
        }
    }

    private static boolean subscribedTo(Message message) {
        synchronized (SUBSCRIPTIONS) {
            for (SubscribeOptions subscription : SUBSCRIPTIONS.values()) {
                if (subscription.filter == MessageFilter.INCLUDE_ALL_MY_TYPES || subscription.filter.matches(message)) {
                    return true;
                }
            }
        }
        return false;
    }
}
