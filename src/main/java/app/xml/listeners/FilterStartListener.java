/*
 * When the element starts, puts a new AdUnit in state.passageDataAlt, replacing any earlier one,
 * for the filter text listeners to fill.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.AdUnit;

public class FilterStartListener implements StartElementListener {
    public final ResponseParser state;

    public FilterStartListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void start(Attributes attributes) {
        state.passageDataAlt = new AdUnit();
    }
}
