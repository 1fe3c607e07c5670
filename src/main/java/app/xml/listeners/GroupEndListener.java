/*
 * When the element ends, sets the AppDetails object passed at construction as the Request payload;
 * the parser reference is accepted but not kept.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.AppDetails;
import app.model.Request;

public class GroupEndListener implements EndElementListener {
    public final Request result;
    public final AppDetails details;

    public GroupEndListener(final ResponseParser owner, final Request request, final AppDetails details) {
        this.result = request;
        this.details = details;
    }

    @Override
    public void end() {
        this.result.setPayload(this.details);
    }
}
