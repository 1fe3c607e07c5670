// Stand-in for Google Play services Awareness (play-services-awareness is not served by any
// registry here): fences to add and keys to remove.
package com.google.android.gms.awareness.fence;

import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FenceUpdateRequest {

    private final List<Operation> operations;

    private FenceUpdateRequest(List<Operation> operations) {
        this.operations = Collections.unmodifiableList(new ArrayList<>(operations));
    }

    public List<Operation> getOperations() {
        return operations;
    }

    /** An addition (fence set) or a removal (fence null) under a key. */
    public static final class Operation {
        public final String key;
        public final AwarenessFence fence;
        public final PendingIntent pendingIntent;

        Operation(String key, AwarenessFence fence, PendingIntent pendingIntent) {
            this.key = key;
            this.fence = fence;
            this.pendingIntent = pendingIntent;
        }
    }

    public static final class Builder {
        private final List<Operation> operations = new ArrayList<>();

        public Builder addFence(String fenceKey, AwarenessFence fence, PendingIntent pendingIntent) {
            if (fenceKey == null || fenceKey.isEmpty() || fence == null || pendingIntent == null) {
                throw new IllegalArgumentException("fence key, fence and pending intent are required");
            }
            operations.add(new Operation(fenceKey, fence, pendingIntent));
            return this;
        }

        public Builder removeFence(String fenceKey) {
            if (fenceKey == null || fenceKey.isEmpty()) {
                throw new IllegalArgumentException("fence key is required");
            }
            operations.add(new Operation(fenceKey, null, null));
            return this;
        }

        public FenceUpdateRequest build() {
            return new FenceUpdateRequest(operations);
        }
    }
}
