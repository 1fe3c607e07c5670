// Stand-in for Google Play services Awareness (play-services-awareness is not served by any
// registry here): keeps the fences registered by key, with the pending intent each one notifies.
package com.google.android.gms.awareness;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FenceClient {

    private final Context context;
    private final Map<String, AwarenessFence> fences = new HashMap<>();
    private final Map<String, PendingIntent> intents = new HashMap<>();

    FenceClient(Context context) {
        this.context = context;
    }

    /** Applies the request's additions and removals, in order. */
    public Task<Void> updateFences(FenceUpdateRequest request) {
        synchronized (fences) {
            for (FenceUpdateRequest.Operation operation : request.getOperations()) {
                if (operation.fence == null) {
                    fences.remove(operation.key);
                    intents.remove(operation.key);
                } else {
                    fences.put(operation.key, operation.fence);
                    intents.put(operation.key, operation.pendingIntent);
                }
            }
        }
        return Tasks.forResult(null);
    }
}
