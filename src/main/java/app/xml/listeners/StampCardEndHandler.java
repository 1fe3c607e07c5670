package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList2;

/**
 * Adds the finished brandData entry to the list given at construction, then clears it. A null
 * entry adds nothing.
 */
public class StampCardEndHandler implements EndElementListener {
    public final ResponseParser owner;
    public final ItemList2 list;

    public StampCardEndHandler(ResponseParser owner, ItemList2 list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void end() {
        if (owner.brandData != null) {
            list.items.add(owner.brandData);
        }
        owner.brandData = null;
    }
}
