package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label;

public class StoreUrlTextListener implements EndTextElementListener {
    public final Label store;

    public StoreUrlTextListener(ResponseParser respp, Label aStore) {
        this.store = aStore;
    }

    @Override
    public void end(String body) {
        // Blank text keeps the earlier imageMessage. The replacement is a single pass, so "&amp;amp;"
        // becomes "&amp;".
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Turns leftover "&amp;" entities back into "&".
        store.imageMessage = body.trim().replaceAll("&amp;", "&");
    }
}
