/*
 * Copies the status attributes into the Request when the element starts: Code becomes kind via
 * StatusCode.fromLegacyCode, Status becomes token and Description becomes note, each trimmed and
 * "" when absent.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class ResponseStatusStartHandler implements StartElementListener{

    public final Request target;

    public ResponseStatusStartHandler(ResponseParser context, Request target) {
        this.target = target;
    }

    @Override
    public void start(Attributes attributes) {
        String tempStr = attributes.getValue("Code");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        // Code must parse as an integer; if it is absent it becomes "", Integer.parseInt throws
        // NumberFormatException, and token and note keep their earlier values.
        target.kind = StatusCode.fromLegacyCode(Integer.parseInt(tempStr));

        tempStr = attributes.getValue("Status");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        target.token = tempStr;

        tempStr = attributes.getValue("Description");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        target.note = tempStr;
    }
}
