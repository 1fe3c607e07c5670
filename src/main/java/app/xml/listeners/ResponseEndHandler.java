package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.HomeInfoDataModel;
import app.model.Request;

/**
 * Sets the parsed home info as the payload of the {@link Request}.
 */
public class ResponseEndHandler implements EndElementListener {

    public final HomeInfoDataModel info;

    public final Request response;

    public ResponseEndHandler(ResponseParser parser, Request request, HomeInfoDataModel info) {
        this.response = request;
        this.info = info;
    }

    @Override
    public void end() {
        // Fires when the element closes, after its child elements are handled, so info is complete
        // here.
        response.setPayload(info);
    }
}
