/*
 * At element end, sets the request's payload to whatever the shared state's parserOptions holds at
 * that moment.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Request;

public class StatePayloadEndHandler implements EndElementListener {
    public final ResponseParser state;
    public final Request target;

    public StatePayloadEndHandler(ResponseParser parserState, Request request) {
        this.state = parserState;
        this.target = request;
    }

    @Override
    public void end() {
        this.target.setPayload(this.state.parserOptions);
    }
}
