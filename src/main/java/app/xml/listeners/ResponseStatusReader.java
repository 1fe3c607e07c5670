/*
 * Copies status attributes into the shared Request as the element opens. Code is trimmed, parsed
 * to an int and turned into a StatusCode for kind; Status and Description, trimmed, become token
 * and note, and a missing attribute is stored as an empty string.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

public class ResponseStatusReader implements StartElementListener {

    public final Request response;

    public ResponseStatusReader(ResponseParser state, Request response) {
        this.response = response;
    }

    @Override
    public void start(Attributes attributes) {
        int intCode;
        String code = attributes.getValue("Code");
        String strCode = code != null ? code.trim() : "";
        strCode = strCode.toString();
        // A Code such as " 7 " parses to 7; a missing Code becomes "" and makes parseInt throw
        // NumberFormatException.
        intCode = Integer.parseInt(strCode);
        response.kind = StatusCode.fromLegacyCode(intCode);

        String status = attributes.getValue("Status");
        String strStatus = status != null ? status.trim() : "";
        response.token = strStatus;

        String message = attributes.getValue("Description");
        String strMessage = message != null ? message.trim() : "";
        response.note = strMessage;

    }
}
