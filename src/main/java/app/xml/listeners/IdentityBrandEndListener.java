package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;

/**
 * Adds the finished speechData entry to the list given at construction, then clears it. A null
 * entry adds nothing.
 */
public class IdentityBrandEndListener implements EndElementListener {
    public final ResponseParser owner;
    public final ItemList list;

    public IdentityBrandEndListener(ResponseParser owner, ItemList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void end() {
        if (owner.speechData != null) {
            list.items.add(owner.speechData);
        }
        owner.speechData = null;
    }
}
