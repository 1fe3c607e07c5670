/*
 * Reads an element's status attributes into result and, when the status is successful, copies its
 * DateTime attribute into dateInfo.subtitle.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.AdPack;
import app.model.Request;
import app.model.StatusCode;

public class DateTimeStartListener implements StartElementListener {
    public final Request result;
    public final AdPack dateInfo;

    public DateTimeStartListener(ResponseParser state, Request result, AdPack dateInfo)
    {
        this.result = result;
        this.dateInfo = dateInfo;
    }

    @Override
    public void start(Attributes attributes) {
        String values = attributes.getValue("Code");
        // A missing Code becomes an empty string, which Integer.parseInt rejects with
        // NumberFormatException, as it does any non-integer code.
        values = (values != null)? values.trim().toString() : "";
        result.kind = StatusCode.fromLegacyCode(Integer.parseInt(values));

        values = attributes.getValue("Status");
        values = (values != null)? values.trim().toString() : "";
        result.token = values;

        values = attributes.getValue("Description");
        values = (values != null)? values.trim().toString() : "";
        result.note = values;

        // Only SUCCESS and SUCCESS_WITH_NO_RECORD record the date; the DateTime value is stored
        // untrimmed and is null when the attribute is absent.
        if (result.kind == StatusCode.SUCCESS ||
                result.kind == StatusCode.SUCCESS_WITH_NO_RECORD)
            dateInfo.subtitle = attributes.getValue("DateTime");
    }
}
