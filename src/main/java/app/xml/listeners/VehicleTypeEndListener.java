package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;

/**
 * Adds the finished departmentData entry to the list given at construction, then clears it. A null
 * entry adds nothing.
 */
public class VehicleTypeEndListener implements EndElementListener {
    public final ResponseParser owner;
    public final ItemList list;

    public VehicleTypeEndListener(ResponseParser owner, ItemList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void end() {
        if (owner.departmentData != null) {
            list.items.add(owner.departmentData);
        }
        owner.departmentData = null;
    }
}
