package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemGroup;
import app.model.Request;

/**
 * Hands the collected ItemGroup to the request when the enclosing element closes.
 */
public class FilterClosingListener implements EndElementListener {
    public final Request request;
    public final ItemGroup entry;

    public FilterClosingListener(ResponseParser owner, Request request, ItemGroup entry) {
        this.request = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        request.setPayload(entry);
    }
}
