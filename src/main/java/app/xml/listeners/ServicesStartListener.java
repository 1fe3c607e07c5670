package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

/**
 * Reads the Code, Status and Description attributes into the request's kind, token and note. A
 * missing Status or Description is stored as ""; a non-numeric Code throws.
 */
public class ServicesStartListener implements StartElementListener {
    public final Request request;

    public ServicesStartListener(ResponseParser owner, Request request) {
        this.request = request;
    }

    @Override
    public void start(Attributes attributes) {
        String code = attributes.getValue("Code");
        code = code == null ? "" : code.trim();
        request.kind = StatusCode.fromLegacyCode(Integer.parseInt(code));
        String status = attributes.getValue("Status");
        request.token = status == null ? "" : status.trim();
        String description = attributes.getValue("Description");
        request.note = description == null ? "" : description.trim();
    }
}
