package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Group2;
import app.model.Request;
import app.model.StatusCode;

/**
 * Reads the Code, Status and Description attributes into the request's kind, token and note. On
 * the two success codes the DateTime attribute is kept as the orders' groupTitle, which is saved
 * as the last fetch time.
 */
public class ServiceOrdersStartListener implements StartElementListener {
    public final Request request;
    public final Group2 orders;

    public ServiceOrdersStartListener(ResponseParser owner, Request request, Group2 orders) {
        this.request = request;
        this.orders = orders;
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
        if (request.kind == StatusCode.SUCCESS || request.kind == StatusCode.SUCCESS_WITH_NO_RECORD) {
            String dateTime = attributes.getValue("DateTime");
            orders.groupTitle = dateTime == null ? "" : dateTime.trim();
        }
    }
}
