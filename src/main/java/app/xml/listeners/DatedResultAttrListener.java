/*
 * Reads a status element's attributes into the Request: Code goes through
 * StatusCode.fromLegacyCode into kind, Status into token and Description into note, each trimmed,
 * with "" for a missing attribute.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Library2;
import app.model.Request;
import app.model.StatusCode;

public class DatedResultAttrListener implements StartElementListener {
    public final Request result;
    public final Library2 group;

    public DatedResultAttrListener(final ResponseParser owner, final Request request, final Library2 group) {
        this.result = request;
        this.group = group;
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
        // Code is parsed without a guard, so a missing or non-numeric value throws
        // NumberFormatException here and the fields after it stay unset.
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
        // kind is set above first, so this check sees the new status. Only SUCCESS or
        // SUCCESS_WITH_NO_RECORD copies DateTime, untrimmed, into group.name.
        if (this.result.kind == StatusCode.SUCCESS || this.result.kind == StatusCode.SUCCESS_WITH_NO_RECORD) {
            this.group.name = attributes.getValue("DateTime");
        }
    }
}
