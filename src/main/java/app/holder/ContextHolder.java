/*
 * Serves as a Volley error listener tied to a context, a PathNode config and a request name. It
 * maps the error type to a ConnectionError and hands it, with those three values, to
 * ServerRequestManager.instance.broadcastError.
 */
package app.holder;

import android.content.Context;

import app.model.PathNode;

import com.android.volley.NoConnectionError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import app.log.Logger;
import app.model.ConnectionError;
import app.model.StatusCode;

public final class ContextHolder implements ErrorListener {

    public final Context context;
    public final PathNode config;
    public final String name;

    public ContextHolder(Context ctx, PathNode c, String n) {
        context = ctx;
        config = c;
        name = n;
    }

    /**
     * Broadcasts the failure on name: no connection, a timeout (low connection) or a bad server
     * response; the HTTP status, when there is one, is only logged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error or any other VolleyError subtype keeps this default, since instanceof is
        // false for null.
        ConnectionError connectionError = ConnectionError.SERVER_BAD_RESPONSE;
        if (error instanceof NoConnectionError) {
            connectionError = ConnectionError.NO_INTERNET_CONNECTION;
        } else if (error instanceof TimeoutError) {
            connectionError = ConnectionError.LOW_INTERNET_CONNECTION;
        }
        if (error != null && error.networkResponse != null) {
            Logger.logToMainFile(ServerRequestManager.TAG, "VOLLEY ERROR " + error.networkResponse.statusCode + " for " + name);
        }
        // The broadcast carries StatusCode.UNKNOWN_STATUS and an empty message whatever the
        // response status was.
        ServerRequestManager.instance.broadcastError(context, connectionError, StatusCode.UNKNOWN_STATUS, config, name, "");
    }
}
