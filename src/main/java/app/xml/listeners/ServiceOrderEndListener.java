package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Group2;

/**
 * Adds the finished listData entry to the list given at construction, then clears it. A null entry
 * adds nothing.
 */
public class ServiceOrderEndListener implements EndElementListener {
    public final ResponseParser owner;
    public final Group2 list;

    public ServiceOrderEndListener(ResponseParser owner, Group2 list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void end() {
        if (owner.listData != null) {
            list.members.add(owner.listData);
        }
        owner.listData = null;
    }
}
