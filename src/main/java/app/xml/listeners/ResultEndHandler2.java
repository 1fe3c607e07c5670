/*
 * When the result element ends, sets the ItemBundle given at construction as the request payload;
 * the parser argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemBundle;
import app.model.Request;

public class ResultEndHandler2 implements EndElementListener {

    public final Request response;
    public final ItemBundle results;

    public ResultEndHandler2(ResponseParser parser,  Request request, ItemBundle searchResults) {
        this.response = request;
        this.results = searchResults;
    }

    @Override
    public void end() {
        response.setPayload(results);
    }
}
