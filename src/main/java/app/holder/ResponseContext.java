package app.holder;

import android.content.Context;

import app.model.PathNode;

/**
 * Carries the context, request node and log tag alongside a String response listener.
 */
public final class ResponseContext<T> implements com.android.volley.Response.Listener<String> {
    public final Context context;

    public final PathNode request;

    public final String tag;


    public ResponseContext(Context context, PathNode request, String tag) {
        this.context = context;
        this.request = request;
        this.tag = tag;
    }

    /**
     * Hands the response text to the shared ServerRequestManager, which parses it by the request
     * id and broadcasts the result on tag.
     */
    @Override
    public void onResponse(String response) {
        ServerRequestManager.handleResponse(ServerRequestManager.instance, context, response, request, tag);
    }
}
