/*
 * On element end, publishes the Library2 supplied at construction as the Request payload; the
 * parser argument is not stored.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Library2;
import app.model.Request;

public class GroupClosingListener implements EndElementListener {
    public final Request result;
    public final Library2 group;

    public GroupClosingListener(final ResponseParser owner, final Request request, final Library2 group) {
        this.result = request;
        this.group = group;
    }

    @Override
    public void end() {
        this.result.setPayload(this.group);
    }
}
