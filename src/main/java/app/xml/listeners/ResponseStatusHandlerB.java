/*
 * Fills the request's kind, token and note from the status element's attributes, trimming each
 * value and turning an absent one into an empty string.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

/**
 * Reads the Code, Status and Description attributes into the request.
 */
public class ResponseStatusHandlerB implements StartElementListener {

    public final Request response;

    public ResponseStatusHandlerB(ResponseParser parser, Request request) {
        this.response = request;
    }

    @Override
    public void start(Attributes attributes) {
        String codeStr = attributes.getValue("Code");
        codeStr = codeStr == null ? "" : codeStr.trim().toString();
        // An absent or blank Code becomes "", which parseInt rejects with NumberFormatException
        // before token and note are set; " 7 " parses as 7.
        response.kind = StatusCode.fromLegacyCode(Integer.parseInt(codeStr));

        String statusStr = attributes.getValue("Status");
        statusStr = statusStr == null ? "" : statusStr.trim().toString();
        response.token = statusStr;

        String descriptionStr = attributes.getValue("Description");
        descriptionStr = descriptionStr != null ? descriptionStr.trim().toString() : "";
        response.note = descriptionStr;
    }
}
