package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.RecordBundle;

/**
 * Adds the finished adsData entry to the list given at construction, then clears it. A null entry
 * adds nothing.
 */
public class SpeakerEndHandler implements EndElementListener {
    public final ResponseParser owner;
    public final RecordBundle list;

    public SpeakerEndHandler(ResponseParser owner, RecordBundle list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void end() {
        if (owner.adsData != null) {
            list.items.add(owner.adsData);
        }
        owner.adsData = null;
    }
}
