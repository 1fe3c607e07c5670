/*
 * When the element ends, hands the AdGroupList received at construction to the Request as its
 * payload, so whatever header fields were filled by then go with it.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.AdGroupList;
import app.model.Request;

public class HeaderCommitter implements EndElementListener {

    public final Request response;
    public final AdGroupList header;

    public HeaderCommitter(ResponseParser state, Request response, AdGroupList header) {
        this.response = response;
        this.header = header;
    }

    @Override
    public void end() {
        response.setPayload(header);
    }
}
