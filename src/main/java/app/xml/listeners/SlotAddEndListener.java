/*
 * Closes a track element: adds the parser's storeData to the Playlist2 only when it exists and has
 * a non-zero trackId, then clears storeData in every case.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Playlist2;

public class SlotAddEndListener implements EndElementListener {
    public final ResponseParser owner;
    public final Playlist2 list;

    public SlotAddEndListener(final ResponseParser owner, final Playlist2 playlist) {
        this.owner = owner;
        this.list = playlist;
    }

    @Override
    public void end() {
        if (this.owner.storeData != null && this.owner.storeData.trackId != 0) {
            this.list.tracks.add(this.owner.storeData);
        }
        this.owner.storeData = null;
    }
}
