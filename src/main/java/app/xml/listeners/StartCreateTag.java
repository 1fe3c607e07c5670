/*
 * On element start, places a new Tag in state.locationData for the location setters and
 * ItemEndAdder to fill and collect.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Tag;

public class StartCreateTag implements StartElementListener {
    public final ResponseParser state;

    public StartCreateTag(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void start(Attributes attributes) {
        this.state.locationData = new Tag();
    }
}
