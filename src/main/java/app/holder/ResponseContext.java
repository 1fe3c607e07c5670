package app.holder;

import android.content.Context;

import app.model.PathNode;

/**
 * Carries the context, request node and log tag alongside a String response listener.
 */
public final class ResponseContext<T> implements d.a.b.r.b_2<String> {
    public final Context context;

    public final PathNode request;

    public final String tag;


    public ResponseContext(Context context, PathNode request, String tag) {
        this.context = context;
        this.request = request;
        this.tag = tag;
    }
}
