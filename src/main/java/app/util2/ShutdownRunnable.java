/*
 * When run, passes the "filter.killYourselfNow" action and the context captured at construction to
 * StringUtils.sendAction.
 */
package app.util2;

import android.content.Context;

import core.text.StringUtils;

public final class ShutdownRunnable implements Runnable {

    public final Context context;

    public ShutdownRunnable(Context context) {

        this.context = context;
    }

    @Override
    public void run() {
        StringUtils.sendAction("filter.killYourselfNow", context);
    }
}
