/*
 * When the element ends, sets the Playlist2 given at construction as the Request payload; the
 * parser argument is not kept and nothing else changes.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Playlist2;
import app.model.Request;

public class ResponseEndSecondHandler implements EndElementListener{

    public final Request target;
    public final Playlist2 sourceTarget;

    public ResponseEndSecondHandler(ResponseParser context, Request target, Playlist2 sourceTarget) {
        this.target = target;
        this.sourceTarget = sourceTarget;
    }

    @Override
    public void end() {
        target.setPayload(sourceTarget);
    }
}
