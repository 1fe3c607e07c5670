/*
 * When the enclosing element ends, hands the album given at construction to the request as its
 * payload; the parser argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Album;
import app.model.Request;

public class BatchEndHandler implements EndElementListener {

    public final Request response;
    public final Album batch;

    public BatchEndHandler(ResponseParser parser, Request request, Album batch) {
        this.response = request;
        this.batch = batch;
    }

    @Override
    public void end() {
        response.setPayload(batch);
    }
}
