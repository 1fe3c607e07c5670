package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Request;

/**
 * Hands the collected ItemList to the request when the enclosing element closes.
 */
public class IdentityEndListener implements EndElementListener {
    public final Request request;
    public final ItemList entry;

    public IdentityEndListener(ResponseParser owner, Request request, ItemList entry) {
        this.request = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        request.setPayload(entry);
    }
}
