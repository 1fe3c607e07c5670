package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemGroup2;
import app.model.Request;

/**
 * Hands the collected ItemGroup2 to the request when the enclosing element closes.
 */
public class EventsEndHandler implements EndElementListener {
    public final Request request;
    public final ItemGroup2 entry;

    public EventsEndHandler(ResponseParser owner, Request request, ItemGroup2 entry) {
        this.request = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        request.setPayload(entry);
    }
}
