package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Group2;
import app.model.Request;

/**
 * Hands the collected Group2 to the request when the enclosing element closes.
 */
public class ServiceOrdersEndListener implements EndElementListener {
    public final Request request;
    public final Group2 entry;

    public ServiceOrdersEndListener(ResponseParser owner, Request request, Group2 entry) {
        this.request = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        request.setPayload(entry);
    }
}
