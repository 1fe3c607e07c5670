/*
 * End callback for DISCOVER. It copies the client's GiftCardInfo into the Request as its payload,
 * so a reply cut off before that end tag leaves the payload null.
 */
package app.giftcard;

import android.sax.EndElementListener;

import app.model.Request;

public class ResultEndListener implements EndElementListener {
    public final GiftCardClient response;
    public final Request result;

    public ResultEndListener(GiftCardClient giftCardClient, Request request) {
        this.response = giftCardClient;
        this.result = request;
    }

    @Override
    public void end() {
        result.setPayload(response.response);
    }
}
