/*
 * Sets kind, token and note on the shared Request from the element's attributes when it starts.
 * The Code attribute is trimmed, parsed as an int and mapped with StatusCode.fromLegacyCode, and
 * Status and Description are trimmed, defaulting to an empty string when missing.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

public class StatusHeaderReader implements StartElementListener {

    public final Request response;

    public StatusHeaderReader(ResponseParser state, Request response) {
        this.response = response;
    }

    @Override
    public void start(Attributes attributes) {
        int intCode;
        String code = attributes.getValue("Code");
        String strCode = code != null ? code.trim() : "";
        strCode = strCode.toString();
        // parseInt receives "" for an absent Code and throws NumberFormatException, whereas " 12 "
        // gives 12.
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
