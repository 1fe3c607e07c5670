// Stand-in for Fabric's SDK start-up, which no registry here serves. It keeps the kits it was
// started with; the only kit the app passes is the Crashlytics stand-in.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final List<Object> kits;

    private Fabric(Context context, Object[] kits) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    /** Starts Fabric once; later calls return the instance of the first. */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric(context, kits);
        }
        return singleton;
    }
}
