// Stands in for the Plot Projects SDK receiver com.plotprojects.retail.android.PlotBootReceiver
// (the SDK is not served): unwraps forwarded system broadcasts and handles them like the others.
package com.plotprojects.retail.android;

import android.content.Context;
import android.content.Intent;

/** Handles system broadcasts, which arrive wrapped under "inner-intent" or directly. */
public class PlotBootReceiver extends PlotBroadcastHandler {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.plotprojects.wrapped".equals(intent.getAction())) {
            Intent inner = intent.getParcelableExtra("inner-intent");
            super.onReceive(context, inner);
        } else {
            super.onReceive(context, intent);
        }
    }
}
