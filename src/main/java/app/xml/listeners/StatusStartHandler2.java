/*
 * Parses the status attributes into the request the same way as the ResponseStatusHandler classes,
 * and also stamps the result bundle's title with the DateTime attribute when the code maps to a
 * success kind.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.ItemBundle;
import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

public class StatusStartHandler2 implements StartElementListener {

    public final Request response;
    public final ItemBundle results;

    public StatusStartHandler2(ResponseParser parser,  Request request, ItemBundle searchResults) {
        this.response = request;
        this.results = searchResults;
    }

    /**
     * Reads the status attributes into the request and, on success, keeps the date time.
     */
    @Override
    public void start(Attributes attributes) {

        String codeStr = attributes.getValue("Code");
        codeStr = codeStr == null ? "" : codeStr.trim().toString();
        // A missing or blank Code becomes "", so parseInt throws NumberFormatException and nothing
        // after this line runs.
        response.kind = StatusCode.fromLegacyCode(Integer.parseInt(codeStr));

        String statusStr = attributes.getValue("Status");
        statusStr = statusStr == null ? "" : statusStr.trim().toString();
        response.token = statusStr;

        String descriptionStr = attributes.getValue("Description");
        descriptionStr = descriptionStr != null ? descriptionStr.trim().toString() : "";
        response.note = descriptionStr;

        // Only SUCCESS and SUCCESS_WITH_NO_RECORD copy the time; any other kind leaves
        // results.title as it was.
        if (response.kind == StatusCode.SUCCESS
                || response.kind == StatusCode.SUCCESS_WITH_NO_RECORD) {

            String timeStamp = attributes.getValue("DateTime");
            // Stored untrimmed, and null when the DateTime attribute is absent.
            results.title = timeStamp;
        }
    }
}
