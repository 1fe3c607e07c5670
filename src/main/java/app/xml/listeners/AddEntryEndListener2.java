/*
 * At the end of an entry element, appends the Record in state.speechData to list.items when one
 * was built, then clears the field.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;

public class AddEntryEndListener2 implements EndElementListener {
    public final ResponseParser state;
    public final ItemList list;

    public AddEntryEndListener2(ResponseParser respp, ItemList aList) {
        this.state = respp;
        this.list = aList;
    }

    @Override
    public void end() {
        if (state.speechData != null) {
            list.items.add(state.speechData);
        }

        // Cleared even when null, so the next entry has no Record until EntryStartListener creates
        // a new one.
        state.speechData = null;
    }
}
