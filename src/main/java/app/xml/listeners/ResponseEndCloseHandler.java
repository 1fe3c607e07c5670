/*
 * When the element ends, sets the parser's current settingsData, including the card id that
 * CardIdStartHandler stored, as the Request's payload.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Request;

public class ResponseEndCloseHandler implements EndElementListener{

    public final Request target;
    public final ResponseParser parseContext;

    public ResponseEndCloseHandler(ResponseParser context, Request target) {
        this.parseContext = context;
        this.target = target;
    }

    @Override
    public void end() {
        target.setPayload(parseContext.settingsData);
    }
}
