/*
 * Turns intents into broadcast PendingIntents for the given context, so that a click sends a
 * broadcast rather than starting an activity.
 */
package app.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class PendingIntentFactory {

    public final Context context;

    public PendingIntentFactory(Context context) {
        this.context = context;
    }

    public PendingIntent create(int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

}
