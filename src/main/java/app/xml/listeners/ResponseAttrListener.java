/*
 * Copies a status element's attributes into the Request given at construction: Code becomes kind
 * through StatusCode.fromLegacyCode, while Status and Description, trimmed, become token and note.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class ResponseAttrListener implements StartElementListener {
    public final Request result;

    public ResponseAttrListener(final ResponseParser owner, final Request request) {
        this.result = request;
    }

    @Override
    public void start(Attributes attributes) {
        String string;
        String string2 = attributes.getValue("Code");
        if (string2 != null) {
            string = string2.trim().toString();
        } else {
            string = "";
        }
        // A missing Code yields "", which Integer.parseInt rejects with NumberFormatException,
        // leaving token and note unset; a missing Status or Description simply becomes "".
        this.result.kind = StatusCode.fromLegacyCode(Integer.parseInt(string));
        string = attributes.getValue("Status");
        if (string != null) {
            string = string.trim().toString();
        } else {
            string = "";
        }
        this.result.token = string;
        string2 = attributes.getValue("Description");
        string = string2 != null ? string2.trim().toString() : "";
        this.result.note = string;
    }
}
