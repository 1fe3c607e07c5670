/*
 * Starts a fresh Track in storeData each time the element opens, ignoring its attributes and
 * replacing any Track still held there.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Track;

import org.xml.sax.Attributes;

public class ItemCreator implements StartElementListener {

    public final ResponseParser state;

    public ItemCreator(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void start(Attributes attributes) {
        state.storeData = new Track();
    }
}
