/*
 * When the element ends, hands the ItemList supplied at construction to target.setPayload, with
 * whatever items it holds at that moment.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Request;

public class ItemListEndListener implements EndElementListener
{
    public final ItemList list;
    public final Request target;

    public ItemListEndListener(ResponseParser parser, Request target, ItemList list)
    {
        this.target = target;
        this.list = list;
    }

    @Override
    public void end()
    {
        target.setPayload(list);
    }
}
