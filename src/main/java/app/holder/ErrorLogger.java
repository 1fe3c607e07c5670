/*
 * RxJava consumer that logs each received Throwable's text under the tag "error". One shared
 * instance exists from class load.
 */
package app.holder;

import android.util.Log;

public final class ErrorLogger<T> implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object t) {

        Throwable error = (Throwable)t;

        Log.e("error",error.toString());
    }

    public static final ErrorLogger instance;

    public ErrorLogger() {
    }

    static {
        instance = new ErrorLogger<>();
    }
}
