// Stand-in for Google Play services Awareness (play-services-awareness is not served by any
// registry here): the state of a fence, as a fence's pending intent reports it.
package com.google.android.gms.awareness.fence;

import android.content.Intent;

public final class FenceState {

    public static final int UNKNOWN = 0;
    public static final int FALSE = 1;
    public static final int TRUE = 2;

    static final String EXTRA_CURRENT_STATE = "com.google.android.gms.awareness.fence.current_state";
    static final String EXTRA_FENCE_KEY = "com.google.android.gms.awareness.fence.fence_key";

    private final int currentState;
    private final String fenceKey;

    private FenceState(int currentState, String fenceKey) {
        this.currentState = currentState;
        this.fenceKey = fenceKey;
    }

    public static FenceState extract(Intent intent) {
        return new FenceState(intent.getIntExtra(EXTRA_CURRENT_STATE, UNKNOWN), intent.getStringExtra(EXTRA_FENCE_KEY));
    }

    public int getCurrentState() {
        return currentState;
    }

    public String getFenceKey() {
        return fenceKey;
    }
}
