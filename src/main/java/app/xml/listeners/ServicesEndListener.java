package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Request;

/**
 * Hands the collected ItemList to the request when the enclosing element closes.
 */
public class ServicesEndListener implements EndElementListener {
    public final Request request;
    public final ItemList entry;

    public ServicesEndListener(ResponseParser owner, Request request, ItemList entry) {
        this.request = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        request.setPayload(entry);
    }
}
