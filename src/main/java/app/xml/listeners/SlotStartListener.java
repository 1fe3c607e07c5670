/*
 * Creates a fresh Track in the parser's storeData at each element start, for the code and status
 * listeners to fill and SlotAddEndListener to collect.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Track;

public class SlotStartListener implements StartElementListener {
    public final ResponseParser owner;

    public SlotStartListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        this.owner.storeData = new Track();
    }
}
