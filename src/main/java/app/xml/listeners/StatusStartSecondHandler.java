/*
 * Reads the Code, Status and Description attributes when the element starts and stores them as the
 * Request's kind, token and note, trimming each and using "" for an absent one.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class StatusStartSecondHandler implements StartElementListener{

    public final Request target;

    public StatusStartSecondHandler(ResponseParser context, Request target) {
        this.target = target;
    }

    @Override
    public void start(Attributes attributes) {
        String tempStr = attributes.getValue("Code");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        // StatusCode.fromLegacyCode receives the parsed Code, so Code must be numeric; "" or text
        // makes Integer.parseInt throw NumberFormatException and stops the method here.
        target.kind = StatusCode.fromLegacyCode(Integer.parseInt(tempStr));

        tempStr = attributes.getValue("Status");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        target.token = tempStr;

        tempStr = attributes.getValue("Description");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        target.note = tempStr;
    }
}
