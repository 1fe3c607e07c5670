/*
 * When the element starts, puts a new Stats in state.stampData, for the text listeners to fill and
 * for ListItemEndListener to collect.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Stats;

public class ItemStartListener3 implements StartElementListener {
    public final ResponseParser state;

    public ItemStartListener3(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void start(Attributes attributes) {
        state.stampData = new Stats();
    }
}
