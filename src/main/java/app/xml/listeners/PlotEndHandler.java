/*
 * At the end of the plot element, logs the plot's content under the parser's log tag, then sets
 * the Note given at construction as the request payload.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.log.Logger;
import app.model.Note;
import app.model.Request;

public class PlotEndHandler implements EndElementListener {

    public final ResponseParser parser;
    public final Note plot;
    public final Request response;

    public PlotEndHandler(ResponseParser parser, Note plot, Request request) {
        this.parser = parser;
        this.plot = plot;
        this.response = request;
    }

    @Override
    public void end() {
        // Logged before being handed over, so the log shows exactly the content being set.
        Logger.logToPlotProjectsAndLogcat(parser.logTag, "PlotProject : Plot IDs : " + plot.getContent());
        response.setPayload(plot);
    }
}
