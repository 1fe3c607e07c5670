/*
 * When an item element closes, attaches the parser's current orderData, if there is one, to the
 * ItemGroup2 given at construction.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemGroup2;
import app.model.PathNode;

public class EventItemEndListener implements EndElementListener {
    public final ResponseParser owner;
    public final PathNode path;
    public final ItemGroup2 group;

    public EventItemEndListener(final ResponseParser responseParser, final PathNode path, final ItemGroup2 itemGroup) {
        this.owner = responseParser;
        this.path = path;
        this.group = itemGroup;
    }

    @Override
    public void end() {
        if (this.owner.orderData != null) {
            // Each added entry gets a new PathNode built from this key and the parent of the path
            // given at construction; orderData is not cleared here.
            final PathNode node = new PathNode("id.calendareventlistitem", this.path.parent);
            this.owner.orderData.path = node;
            this.group.entries.add(this.owner.orderData);
        }
    }
}
