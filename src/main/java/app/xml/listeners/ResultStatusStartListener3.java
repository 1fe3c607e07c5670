/*
 * When the element starts, fills the shared Request from its attributes: kind through
 * StatusCode.fromLegacyCode on the numeric Code, token from Status, and note from Description.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

/**
 * A StartElementListener for the Code, Status and Description attributes.
 */
public class ResultStatusStartListener3 implements StartElementListener {
    public final Request result;

    public ResultStatusStartListener3(ResponseParser respp, Request aResult) {
        this.result = aResult;
    }

    @Override
    public void start(Attributes attributes) {
        // A missing Code becomes "", so Integer.parseInt throws NumberFormatException. The same
        // happens for non-numeric text, and then token and note are not written.
        String code = attributes.getValue("Code");
        if (code == null) {
            code = "";
        }
        code = code.trim().toString();
        result.kind = StatusCode.fromLegacyCode(Integer.parseInt(code));

        // Missing Status or Description attributes are stored as "", so token and note never end
        // up null.
        String status = attributes.getValue("Status");
        if (status == null) {
            status = "";
        }
        status = status.trim().toString();
        result.token = status;

        String description = attributes.getValue("Description");
        if (description != null) {
            description = description.trim().toString();
        } else {
            description = "";
        }
        result.note = description;
    }
}
