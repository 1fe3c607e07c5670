package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label;

public class StoreCountTextListener implements EndTextElementListener {
    public final Label store;

    public StoreCountTextListener(ResponseParser respp, Label aStore) {
        this.store = aStore;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Non-numeric text throws NumberFormatException. Blank text is skipped and the earlier
        // openCount stays on store.
        store.openCount = Integer.parseInt(body.trim());
    }
}
