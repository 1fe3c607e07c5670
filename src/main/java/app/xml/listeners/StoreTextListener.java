/*
 * Stores the trimmed element text as the message of the Label passed at construction. Null or
 * blank text keeps its earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label;

public class StoreTextListener implements EndTextElementListener {
    public final Label store;

    public StoreTextListener(ResponseParser respp, Label aStore) {
        this.store = aStore;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        store.message = body.trim();
    }
}
