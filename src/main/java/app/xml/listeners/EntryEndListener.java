/*
 * At the end of an entry element, adds the Record in state.speechData to list.items if one exists,
 * then clears the field.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;

public class EntryEndListener implements EndElementListener {
    public final ResponseParser state;
    public final ItemList list;

    public EntryEndListener(ResponseParser respp, ItemList aList) {
        this.state = respp;
        this.list = aList;
    }

    @Override
    public void end() {
        if (state.speechData != null) {
            list.items.add(state.speechData);
        }

        // Cleared in every case, so a new Record is needed from EntryStartListener before the next
        // add.
        state.speechData = null;
    }
}
