package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Playlist2;
import app.model.Request;

/**
 * The payload is always the entry given at construction. The ResponseParser argument is not kept.
 */
public class EntryPayloadEndHandler implements EndElementListener {
    public final Request target;
    public final Playlist2 entry;

    public EntryPayloadEndHandler(ResponseParser parserState, Request request, Playlist2 entry) {
        this.target = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        // Each closing tag sets the same entry object as the payload again.
        this.target.setPayload(this.entry);
    }
}
