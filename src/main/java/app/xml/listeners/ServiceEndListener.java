package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;

/**
 * Adds the finished cardDetails entry to the list given at construction, then clears it. A null
 * entry adds nothing.
 */
public class ServiceEndListener implements EndElementListener {
    public final ResponseParser owner;
    public final ItemList list;

    public ServiceEndListener(ResponseParser owner, ItemList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void end() {
        if (owner.cardDetails != null) {
            list.items.add(owner.cardDetails);
        }
        owner.cardDetails = null;
    }
}
