/*
 * Every start of the element replaces state.gymData with a new Group and discards any earlier one.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Group;

public class ListStartListener implements StartElementListener {
    public final ResponseParser state;

    public ListStartListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void start(Attributes attributes) {
        state.gymData = new Group();
    }
}
