/*
 * When the element ends, passes the ItemList supplied at construction to target.setPayload, with
 * whatever items that list holds at that moment.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Request;

public class GroupEndListener3 implements EndElementListener
{
    public final ItemList group;
    public final Request target;

    public GroupEndListener3(ResponseParser parser, Request target, ItemList group)
    {
        this.target = target;
        this.group = group;
    }

    @Override
    public void end()
    {
        target.setPayload(group);
    }
}
