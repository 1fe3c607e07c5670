/*
 * On element end, sets the Group2 given at construction as the Request payload; the parser
 * argument is accepted but not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Group2;
import app.model.Request;

public class RecordEndListener implements EndElementListener {
    public final Request result;
    public final Group2 group;

    public RecordEndListener(final ResponseParser owner, final Request request, final Group2 group) {
        this.result = request;
        this.group = group;
    }

    @Override
    public void end() {
        this.result.setPayload(this.group);
    }
}
