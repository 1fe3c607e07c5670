// Stand-in for Google Play services Awareness (play-services-awareness is not served by any
// registry here). The fence client keeps the registered fences on the device; no Google service
// evaluates them.
package com.google.android.gms.awareness;

import android.content.Context;

public final class Awareness {

    private static FenceClient fenceClient;

    private Awareness() {
    }

    public static synchronized FenceClient getFenceClient(Context context) {
        if (fenceClient == null) {
            fenceClient = new FenceClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return fenceClient;
    }
}
