/*
 * On element start, copies the "Code", "Status" and "Description" attributes into the request's
 * kind, token and note.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class StatusStartParserC implements StartElementListener {
    public final Request target;

    public StatusStartParserC(ResponseParser parserState, Request request) {
        this.target = request;
    }

    @Override
    public void start(Attributes attributes) {
        String value = attributes.getValue("Code");
        // A missing "Code" leaves "", so parseInt throws NumberFormatException.
        String trim = value == null ? "" : value.trim().toString();
        // The number goes through fromLegacyCode, not fromCode as in CodeStartParser.
        this.target.kind = StatusCode.fromLegacyCode(Integer.parseInt(trim));
        String value2 = attributes.getValue("Status");
        // Missing Status or Description give "" instead of null.
        String trim2 = value2 == null ? "" : value2.trim().toString();
        this.target.token = trim2;
        String value3 = attributes.getValue("Description");
        String trim3 = value3 != null ? value3.trim().toString() : "";
        this.target.note = trim3;
    }
}
