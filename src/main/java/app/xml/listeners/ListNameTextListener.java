/*
 * Stores the trimmed element text as itemOrder.heading, the comma-separated id order that
 * StoreListEndListener applies to the AdPack items.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.AdPack;

public class ListNameTextListener implements EndTextElementListener {
    public final AdPack itemOrder;

    public ListNameTextListener(ResponseParser respp, AdPack aItemOrder) {
        this.itemOrder = aItemOrder;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        itemOrder.heading = body.trim();//순위정보임.
    }
}
