package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Playlist;

/**
 * Adds the finished serviceData entry to the list given at construction, then clears it. A null
 * entry adds nothing.
 */
public class GymUserEndListener implements EndElementListener {
    public final ResponseParser owner;
    public final Playlist list;

    public GymUserEndListener(ResponseParser owner, Playlist list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void end() {
        if (owner.serviceData != null) {
            list.items.add(owner.serviceData);
        }
        owner.serviceData = null;
    }
}
