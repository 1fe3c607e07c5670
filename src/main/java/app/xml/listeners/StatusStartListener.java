/*
 * Maps the element's Code attribute to result.kind through StatusCode.fromLegacyCode, and copies
 * Status and Description into result.token and result.note.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class StatusStartListener implements StartElementListener {
    public final Request result;

    public StatusStartListener(ResponseParser state, Request result)
    {
        this.result = result;
    }

    @Override
    public void start(Attributes attributes) {
        String values = attributes.getValue("Code");
        // Attributes are trimmed and absent ones turn into ""; since Code is parsed first, a
        // missing or non-integer Code throws NumberFormatException and nothing further is set.
        values = (values != null)? values.trim().toString() : "";
        result.kind = StatusCode.fromLegacyCode(Integer.parseInt(values));

        values = attributes.getValue("Status");
        values = (values != null)? values.trim().toString() : "";
        result.token = values;

        values = attributes.getValue("Description");
        values = (values != null)? values.trim().toString() : "";
        result.note = values;
    }
}
