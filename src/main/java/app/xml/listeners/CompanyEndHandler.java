package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Request;

/**
 * Hands the parser's parserOptions to the request when the enclosing element closes; a reply
 * without the element leaves the payload null.
 */
public class CompanyEndHandler implements EndElementListener {
    public final ResponseParser owner;
    public final Request request;

    public CompanyEndHandler(ResponseParser owner, Request request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void end() {
        request.setPayload(owner.parserOptions);
    }
}
