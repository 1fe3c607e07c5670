/*
 * On element start, records the response status in the shared Request. Kind comes from
 * StatusCode.fromLegacyCode applied to the trimmed, int-parsed Code attribute, and token and note
 * take the trimmed Status and Description, or an empty string when either is absent.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

public class StatusAttributesReader implements StartElementListener {

    public final Request response;

    public StatusAttributesReader(ResponseParser state, Request response) {
        this.response = response;
    }

    @Override
    public void start(Attributes attributes) {
        int intCode;
        String code = attributes.getValue("Code");
        String strCode = code != null ? code.trim() : "";
        strCode = strCode.toString();
        // Code must hold an int after trimming; an absent, blank or non-numeric Code throws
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
