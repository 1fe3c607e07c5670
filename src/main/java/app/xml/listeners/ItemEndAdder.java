/*
 * At element end, appends the pending Tag in state.locationData to the given group's items, then
 * clears it.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.GroupList;

public class ItemEndAdder implements EndElementListener {
    public final ResponseParser state;
    public final GroupList group;

    public ItemEndAdder(ResponseParser parserState, GroupList group) {
        this.state = parserState;
        this.group = group;
    }

    @Override
    public void end() {
        if (this.state.locationData != null) {
            this.group.items.add(this.state.locationData);
        }
        // Cleared even when null, so a repeated end never adds the same Tag twice.
        this.state.locationData = null;
    }
}
