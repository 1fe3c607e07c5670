/*
 * When the element starts, fills the shared Request from its attributes. The trimmed Code is
 * parsed as an int and mapped by StatusCode.fromLegacyCode into kind, while the trimmed Status and
 * Description go to token and note, with an absent attribute giving an empty string.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

public class RecordStatusReader implements StartElementListener {

    public final Request response;

    public RecordStatusReader(ResponseParser state, Request response) {
        this.response = response;
    }

    @Override
    public void start(Attributes attributes) {
        int intCode;
        String code = attributes.getValue("Code");
        String strCode = code != null ? code.trim() : "";
        strCode = strCode.toString();
        // An absent or blank Code reaches parseInt as "" and throws NumberFormatException.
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
