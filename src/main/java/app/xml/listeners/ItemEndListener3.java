/*
 * When the element ends, passes the GymData supplied at construction to target.setPayload, with
 * whatever fields it holds at that moment.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.GymData;
import app.model.Request;

public class ItemEndListener3 implements EndElementListener
{
    public final GymData item;
    public final Request target;

    public ItemEndListener3(ResponseParser parser, Request target, GymData item)
    {
        this.target = target;
        this.item = item;
    }

    @Override
    public void end()
    {
        target.setPayload(item);
    }
}
