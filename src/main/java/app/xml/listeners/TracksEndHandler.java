package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Playlist2;
import app.model.Request;

/**
 * Hands the collected Playlist2 to the request when the enclosing element closes.
 */
public class TracksEndHandler implements EndElementListener {
    public final Request request;
    public final Playlist2 entry;

    public TracksEndHandler(ResponseParser owner, Request request, Playlist2 entry) {
        this.request = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        request.setPayload(entry);
    }
}
